/*
 * Puts a debounced click listener on reset_button that calls
 * RenewPasswordFragment.renewedOkClicked. unbind removes the listener and may run only once.
 */
package carparts.online.controllers.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import carparts.online.R;

public class RenewPasswordFragment_ViewBinding implements Unbinder {
  private RenewPasswordFragment target;

  /**
   * Kept so unbind can detach the listener and release the view.
   */
  private View view7f0901fc;

  @UiThread
  public RenewPasswordFragment_ViewBinding(final RenewPasswordFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.reset_button, "method 'renewedOkClicked'");
    view7f0901fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.renewedOkClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0901fc.setOnClickListener(null);
    view7f0901fc = null;
  }
}
