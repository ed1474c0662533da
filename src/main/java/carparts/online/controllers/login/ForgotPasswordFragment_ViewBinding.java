/*
 * Binds ForgotPasswordFragment's email field, an ACAEditText, and sends taps on reset_button to
 * resetPassClicked. unbind clears the field and the listener, and it may run only once.
 */
package carparts.online.controllers.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import carparts.online.R;
import carparts.online.components.ACAEditText;

/**
 * Binds the e-mail field and wires reset_button to resetPassClicked.
 */
public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  /**
   * Holds reset_button only so unbind can detach its listener, because the fragment has no field
   * for it.
   */
  private View view7f0901fc;

  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if email is missing or is not an ACAEditText.
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", ACAEditText.class);
    view = Utils.findRequiredView(source, R.id.reset_button, "method 'resetPassClicked'");
    view7f0901fc = view;
    // DebouncingOnClickListener drops a quick second tap, so one reset request is sent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPassClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    // A second call throws, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;

    // Detaching the listener drops its reference to the fragment.
    view7f0901fc.setOnClickListener(null);
    view7f0901fc = null;
  }
}
