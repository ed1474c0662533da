/*
 * Turns an incoming push notification or app link into an intent for MainActivity. onCreate takes
 * the raw string from one of two places: the PUSH_DATA extra for pushes, or the link with its
 * redirect prefix removed. It passes that string to handle. handle matches it against the four
 * route prefixes, strips the matched prefix and sends the rest as LINK_RECEIVER_DATA_CONTENT, with
 * the prefix itself as LINK_RECEIVER_DATA_TYPE.
 */
package carparts.online;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import carparts.online.controllers.dashboard.MainActivity;

import java.util.Objects;

public class LinkReceiverActivity extends AppCompatActivity {
    /**
     * The prefix values are sent as the data type extra, so any code comparing that extra must use
     * these same strings.
     */
    public static String RESET_PASSWORD = "reset_password_code/";
    public static String PRODUCT_PAGE = "product_page/";
    public static String FILTER_PAGE = "filter_page/";
    public static String ORDER_DETAIL = "order_detail/";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // finishAffinity closes this activity and those below it in the task with the same
        // affinity before MainActivity is started from handle.
        finishAffinity();
        Intent intent = getIntent();
        if (intent.getBooleanExtra("IS_PUSH", false)) {
            handle(intent.getStringExtra("PUSH_DATA"));
        } else {
            Uri targetUrl = intent.getData();
            // A launch with neither the push flag nor link data starts nothing; only the
            // finishAffinity above takes effect.
            if(targetUrl != null) {
                String uriString = Objects.requireNonNull(targetUrl).toString().replace("https://api.shop.example/app_redirects/", "");
                handle(uriString);
            }
        }
    }

    private void handle(String filteredUri) {
        // If no prefix matches, MainActivity is still started, but without any link extras.
        Intent mainActivityIntent = new Intent(this, MainActivity.class);

        // Detect type of the incoming request
        // Reset password request detected
        if (filteredUri.startsWith(RESET_PASSWORD)) {
            String code = filteredUri.replace(RESET_PASSWORD, "");
            mainActivityIntent.putExtra("LINK_RECEIVER_DATA_TYPE", RESET_PASSWORD);
            mainActivityIntent.putExtra("LINK_RECEIVER_DATA_CONTENT", code);

        }

        // Product page detected
        else if (filteredUri.startsWith(PRODUCT_PAGE)) {
            // For example "product_page/123" matches here and yields the id "123"; String.replace
            // strips every occurrence of the prefix, not only the leading one.
            String id = filteredUri.replace(PRODUCT_PAGE, "");
            mainActivityIntent.putExtra("LINK_RECEIVER_DATA_TYPE", PRODUCT_PAGE);
            mainActivityIntent.putExtra("LINK_RECEIVER_DATA_CONTENT", id);
        }

        // Filter page detected
        else if (filteredUri.startsWith(FILTER_PAGE)) {
            String queries = filteredUri.replace(FILTER_PAGE, "");

            mainActivityIntent.putExtra("LINK_RECEIVER_DATA_TYPE", FILTER_PAGE);
            mainActivityIntent.putExtra("LINK_RECEIVER_DATA_CONTENT", queries);
        }

        else if (filteredUri.startsWith(ORDER_DETAIL)) {
            String code = filteredUri.replace(ORDER_DETAIL, "");
            mainActivityIntent.putExtra("LINK_RECEIVER_DATA_TYPE", ORDER_DETAIL);
            mainActivityIntent.putExtra("LINK_RECEIVER_DATA_CONTENT", code);
        }

        // Detect type of the incoming request ENDS

        startActivity(mainActivityIntent);
    }
}
