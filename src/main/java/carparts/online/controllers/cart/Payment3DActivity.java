/*
 * Shows the 3D payment HTML passed in the HTML_3D extra and watches for the payment result page.
 * When a page under the result URL prefix finishes loading, it reads the JSON text in the page's
 * first pre element, undoes the escaping, and parses it into a BaseResponse of PaymentResponse. It
 * then returns that response as the activity result. When the result page becomes visible, the
 * WebView is hidden. If nothing has been parsed by then, the activity finishes with the
 * couldn't-receive code after 2.5 seconds. The response field links these two callbacks.
 */
package carparts.online.controllers.cart;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import carparts.online.R;
import carparts.online.bases.BaseActivity;
import carparts.online.constants.GeneralConstant;
import carparts.online.models.bases.BaseResponse;
import carparts.online.models.responseModels.PaymentResponse;
import carparts.online.utils.LogMe;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class Payment3DActivity extends BaseActivity {
  @BindView(R.id.webview)
  WebView webview;
  @BindView(R.id.islem_tamam)
  TextView islem_tamam;

  BaseResponse<PaymentResponse> response = null;

  private static boolean isPaymentResultUrl(String url) {
    // The prefix comes from the payment.result.url system property, with a built-in default; a
    // null url never matches.
    return url != null && url.startsWith(System.getProperty("payment.result.url", "https://api.partsstore.example/"));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_3d_payment, false, false);
    unbinder = ButterKnife.bind(this);

    Intent intent = getIntent();
    String threedData = intent.getStringExtra("HTML_3D");

    webview.getSettings().setJavaScriptEnabled(true);
    // Encoding the HTML in Base64 lets loadData with "base64" encoding render it without
    // percent-escaping characters such as # or %.
    String base64 = Base64.encodeToString(threedData.getBytes(), Base64.NO_PADDING);
    webview.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        if (!isPaymentResultUrl(url)) {
          return;
        }
        // The payment result JSON is read from the page's first <pre> element
        view.evaluateJavascript("(function() { return (document.getElementsByTagName('pre')[0].innerHTML); })();", value -> {
          // evaluateJavascript hands back the innerHTML as a quoted JSON string literal; these
          // replacements strip the tag escape and the quote before the object, and unescape its
          // inner quotes.
          String html = value.replace("\\u003C", "").replace("&gt;", ">").replace("\"{", "{")
              .replace("\\\"", "\"").replace("\\\\\"", "\\\"");
          // Drops the last character, the closing quote of the string literal.
          html = html.substring(0, html.length() - 1);
          Log.e("HTML", html);
          try {
            ObjectMapper mapper = new ObjectMapper();
            // Unknown fields and trailing text after the object do not fail the parse.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            mapper.configure(DeserializationFeature.FAIL_ON_TRAILING_TOKENS, false);
            response = mapper.readValue(html, new TypeReference<BaseResponse<PaymentResponse>>() {
            });
          } catch (Exception e) {
            e.printStackTrace();
            LogMe.getInstance().logEvent("PAYMENT_ERROR", e.toString());
          } finally {
            // On a parse failure the activity stays open here, and the delayed result scheduled in
            // onPageCommitVisible is left to end it.
            if (response != null) {
              Intent payment3DResult = new Intent();
              payment3DResult.putExtra("PAYMENT_3D_RESULT", response);
              setResult(Activity.RESULT_OK, payment3DResult);
              finish();
            }
          }
        });
      }

      @Override
      public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
      }

      @Override
      public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        boolean isResultPage = isPaymentResultUrl(url);
        islem_tamam.setVisibility(isResultPage ? View.VISIBLE : View.GONE);
        webview.setVisibility(isResultPage ? View.GONE : View.VISIBLE);

        if (isResultPage && response == null) {
          // The 2500 ms delay gives onPageFinished time to parse; response is checked when the
          // delay is scheduled, not when it runs.
          new Handler().postDelayed(() -> {
            setResult(GeneralConstant.PAYMENT_RESPONSE_COULDNT_RECEIVE, new Intent());
            finish();
          }, 2500);
        }
      }
    });
    webview.loadData(base64, "text/html", "base64");
  }
}
