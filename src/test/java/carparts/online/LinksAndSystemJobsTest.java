/*
 * Robolectric screen tests for how the app meets outside input: deep links and push payloads,
 * connectivity broadcasts, an HTML error page, a backend switch, a location grant and start-up
 * without an update prompt. Each test launches screens through ScreenTestBase helpers, then waits
 * for text, fragments, headers or stored values to appear.
 */
package carparts.online;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import carparts.online.constants.GeneralConstant;
import carparts.online.controllers.account.myOrders.OrderDetailFragment;
import carparts.online.controllers.dashboard.MainActivity;
import carparts.online.controllers.dashboard.homepage.HomepageFragment;
import carparts.online.controllers.login.LoginActivity;
import carparts.online.controllers.product.CategoryProductListActivity;
import carparts.online.controllers.product.ProductDetailActivity;
import carparts.online.models.CategoryModel;
import carparts.online.models.bases.BaseResponse;
import carparts.online.models.requestModels.DynamicFilterBody;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;
import carparts.online.utils.SharedPrefHelper;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;

import stubs.backend.ShopBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J57–J61: links and pushes, connectivity, the remote switch, location, the update check. */
public class LinksAndSystemJobsTest extends ScreenTestBase {

    @Test
    public void j57LinksAndPushesOpenTheirScreens() throws Exception {
        // A product link first opens MainActivity, which then starts ProductDetailActivity with
        // the link's last path segment, 101, as the PRODUCT_ID extra.
        assertTrue(openLink("https://api.shop.example/app_redirects/product_page/101") instanceof MainActivity);
        Activity product = nextActivity();
        assertTrue(product instanceof ProductDetailActivity);
        assertEquals(101, product.getIntent().getIntExtra("PRODUCT_ID", 0));

        // The push filter is JSON encoded as Base64 after the filter_page/ prefix. The list screen
        // must receive it decoded into a DynamicFilterBody with the same keyword and discount
        // flag.
        String query = Base64.getEncoder().encodeToString("{\"Keyword\":\"fren\",\"OnlyDiscounted\":true}".getBytes(StandardCharsets.UTF_8));
        launch(new Intent(app(), LinkReceiverActivity.class).putExtra("IS_PUSH", true).putExtra("PUSH_DATA", "filter_page/" + query));
        assertTrue(nextActivity() instanceof MainActivity);
        Activity list = nextActivity();
        assertTrue(list instanceof CategoryProductListActivity);
        DynamicFilterBody body = (DynamicFilterBody) list.getIntent().getSerializableExtra("PRODUCT_LIST_QUERY");
        assertEquals("fren", body.getKeyword());
        assertTrue(body.isOnlyDiscounted());

        // An order link is checked by OrderDetailFragment appearing inside the MainActivity that
        // the link opens.
        Activity main = openLink("https://api.shop.example/app_redirects/order_detail/7");
        waitForFragment((FragmentActivity) main, OrderDetailFragment.class);
    }

    @Test
    public void j58OfflineAndBackOnlineSnackbars() throws Exception {
        Activity a = launch(LoginActivity.class);
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network the receiver reports offline, and the login screen must show the
        // no_connection text. Restoring the saved info and broadcasting again must show
        // connection_success.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitForText(a, a.getString(R.string.no_connection));

        shadowOf(cm).setActiveNetworkInfo(online);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitForText(a, a.getString(R.string.connection_success));
    }

    @Test
    public void j58AServerErrorPageStillEndsTheRequestWithAnError() throws Exception {
        // a proxy between the app and the shop answers 502 with its own HTML page
        com.sun.net.httpserver.HttpServer proxy = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", ex -> {
            byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html");
            ex.sendResponseHeaders(502, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        proxy.start();
        try {
            Activity a = launch(LoginActivity.class);
            // Only getCategories is routed to the local server, which answers every path with a
            // 502 HTML page instead of JSON.
            routeCalls("http://127.0.0.1:" + proxy.getAddress().getPort() + "/", "getCategories");
            // A one-element array lets the anonymous listener store the message, because captured
            // locals must be effectively final.
            String[] error = new String[1];
            ApiCall.getCategories(new ApiListener<BaseResponse<ArrayList<CategoryModel>>>() {
                @Override
                public void onSuccess(BaseResponse<ArrayList<CategoryModel>> result) {
                }

                @Override
                public void onError(String errorMessage) {
                    error[0] = errorMessage;
                }
            });
            // The request must end both ways: the error text is shown on screen and onError is
            // called with a message.
            waitForText(a, "Servis Hatası. İletişime geçiniz.");
            waitUntil("onError", () -> error[0] != null);
        } finally {
            proxy.stop(0);
        }
    }

    @Test
    public void j59RemoteSwitchKeepsProgressUpAndShowsItsMessage() throws Exception {
        ShopBackend.database().addProperty("isCheckOS", 69);
        ShopBackend.database().addProperty("checkOSMsg", "Bakım çalışması var");
        try {
            Activity main = launch(MainActivity.class);
            waitForText(main, "Bakım çalışması var");
            waitForText(main, "Hikayeler");
            // After the home content has loaded, 300 ms more must pass with progress_view still
            // visible.
            idle(300);
            assertEquals(View.VISIBLE, main.findViewById(R.id.progress_view).getVisibility());
        } finally {
            // These statics are written back even when an assertion fails, so later tests start
            // without the switch message.
            GeneralConstant.CHECK = 12;
            GeneralConstant.CHECKMSG = "";
        }
    }

    @Test
    public void j60LocationGrantIsStoredAndSentAsDevLoc() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(29.0);
        here.setLatitude(41.0);
        here.setTime(System.currentTimeMillis());
        // Longitude 29 and latitude 41 become the stored string 29.0,41.0, with longitude first.
        shadowOf(app().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Activity main = launch(MainActivity.class);
        Dialog dialog = dialogWith("Konum İzni");
        dialog.findViewById(R.id.button_one).performClick();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        shadowOf(app()).grantPermissions(asked);
        // Request code 10 and two zero results (PackageManager.PERMISSION_GRANTED) are delivered
        // by hand for the permissions the dialog asked for.
        main.onRequestPermissionsResult(10, asked, new int[]{0, 0});
        waitUntil("stored location", () -> "29.0,41.0".equals(SharedPrefHelper.getValueString("USER_LOCATION")));

        main.findViewById(R.id.navigation_categories).performClick();
        // Opening the categories tab must send the stored location as the DEV_LOC header of the
        // root category request.
        waitUntil("DEV_LOC header", () -> "29.0,41.0".equals(backend.lastHeader("/v1/category/list_root", "DEV_LOC")));
    }

    @Test
    public void j61UpdateCheckWithoutAStorePageShowsNothingAndStartGoesOn() throws Exception {
        long start = System.nanoTime();
        Activity main = launch(MainActivity.class);
        // The launch call must return in under 15 seconds, measured in nanoseconds. After that,
        // the home fragment and its text must appear.
        assertTrue("start took too long", System.nanoTime() - start < 15_000_000_000L);
        waitForFragment((FragmentActivity) main, HomepageFragment.class);
        waitForText(main, "Hikayeler");
        // No view may show the update prompt text once the home screen is up.
        assertNull(findText(main.getWindow().getDecorView(), "Yeni Bir Versiyon"));
    }
}
