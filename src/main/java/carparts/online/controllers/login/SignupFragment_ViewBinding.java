/*
 * Connects SignupFragment's annotated fields to views inside a given root: the constructor looks
 * up each view by id, casts it to the field's type and stores it on the target, then wires
 * signup_button to call signupClicked. unbind reverses this by nulling the fields and removing the
 * click listener, and it can run only once per binding.
 */
package carparts.online.controllers.login;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import carparts.online.R;
import carparts.online.components.ACAEditText;
import carparts.online.components.ACARadioButton;

public class SignupFragment_ViewBinding implements Unbinder {
  private SignupFragment target;

  /**
   * Holds the sign-up button so unbind can detach its listener.
   */
  private View view2131296827;

  public SignupFragment_ViewBinding(final SignupFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is absent from the layout, so
    // layout changes must keep these ids and view types.
    target.radioAcceptProcessMyInfo = Utils.findRequiredViewAsType(source, R.id.radio_accept_process_my_info, "field 'radioAcceptProcessMyInfo'", ACARadioButton.class);
    target.radioAcceptTos = Utils.findRequiredViewAsType(source, R.id.radio_accept_tos, "field 'radioAcceptTos'", ACARadioButton.class);
    target.fullName = Utils.findRequiredViewAsType(source, R.id.fullName, "field 'fullName'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", ACAEditText.class);
    target.surname = Utils.findRequiredViewAsType(source, R.id.surname, "field 'surname'", ACAEditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", ACAEditText.class);
    target.referenceMail = Utils.findRequiredViewAsType(source, R.id.referenceMail, "field 'referenceMail'", ACAEditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", ACAEditText.class);
    target.password_again = Utils.findRequiredViewAsType(source, R.id.password_again, "field 'password_again'", ACAEditText.class);
    view = Utils.findRequiredView(source, R.id.signup_button, "method 'signupClicked'");
    view2131296827 = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable, posted to the
    // main thread, has run, so a fast double tap calls signupClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signupClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SignupFragment target = this.target;
    // A second unbind call throws, because the first one cleared target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioAcceptProcessMyInfo = null;
    target.radioAcceptTos = null;
    target.fullName = null;
    target.name = null;
    target.surname = null;
    target.email = null;
    target.referenceMail = null;
    target.password = null;
    target.password_again = null;

    view2131296827.setOnClickListener(null);
    view2131296827 = null;
  }
}
