package carparts.online.controllers.cart;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import carparts.online.R;

/**
 * Binds the 3-D Secure web view and the result text of Payment3DActivity.
 */
public class Payment3DActivity_ViewBinding implements Unbinder {
  private Payment3DActivity target;

  public Payment3DActivity_ViewBinding(Payment3DActivity target) {
    // The decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public Payment3DActivity_ViewBinding(Payment3DActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.islem_tamam = Utils.findRequiredViewAsType(source, R.id.islem_tamam, "field 'islem_tamam'", TextView.class);
  }

  @Override
  public void unbind() {
    Payment3DActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.islem_tamam = null;
  }
}
