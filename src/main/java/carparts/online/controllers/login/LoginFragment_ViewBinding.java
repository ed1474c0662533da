/*
 * Connects LoginFragment's ButterKnife-annotated fields and click handlers to views inside the
 * given root. The constructor finds and casts each view, stores it in the target, and gives each
 * clickable view a DebouncingOnClickListener that calls the matching handler. Clickable views are
 * also kept in fields here so unbind can remove their listeners. unbind clears the target's fields
 * and those listeners, and it may run only once.
 */
package carparts.online.controllers.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import carparts.online.R;
import carparts.online.components.ACAButton;
import carparts.online.components.ACAEditText;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  private LoginFragment target;

  /**
   * One field per clickable view, each holding the view until unbind detaches its listener.
   */
  private View view7f09011d;

  private View view7f09017e;

  private View view7f09023b;

  private View view7f09010b;

  private View view7f090129;

  private View view7f0900bd;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type. The quoted description goes into that error message.
    target.headerTV = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerTV'", TextView.class);
    target.descTV = Utils.findRequiredViewAsType(source, R.id.desc, "field 'descTV'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", ACAEditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", ACAEditText.class);
    // For views that are both a field and a click target, the lookup and the cast are done
    // separately so the same view can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.forgot_password_TV, "field 'forgot_password_TV' and method 'forgotPasswordClicked'");
    target.forgot_password_TV = Utils.castView(view, R.id.forgot_password_TV, "field 'forgot_password_TV'", TextView.class);
    view7f09011d = view;
    // The debouncing listener lets a rapid double tap reach the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPasswordClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_button, "field 'login_button' and method 'loginButtonClicked'");
    target.login_button = Utils.castView(view, R.id.login_button, "field 'login_button'", ACAButton.class);
    view7f09017e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.signup_button, "field 'signup_button' and method 'signupButtonClicked'");
    target.signup_button = Utils.castView(view, R.id.signup_button, "field 'signup_button'", ACAButton.class);
    view7f09023b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signupButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_login, "field 'facebook_login' and method 'facebookButtonClicked'");
    target.facebook_login = Utils.castView(view, R.id.facebook_login, "field 'facebook_login'", ACAButton.class);
    view7f09010b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebookButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.google_login, "field 'google_login' and method 'googleButtonClicked'");
    target.google_login = Utils.castView(view, R.id.google_login, "field 'google_login'", ACAButton.class);
    view7f090129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.googleButtonClicked(p0);
      }
    });
    // This view has no field in LoginFragment, so only the listener is attached and kept.
    view = Utils.findRequiredView(source, R.id.continue_without_membership, "method 'continueWithoutMembershipClicked'");
    view7f0900bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueWithoutMembershipClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the fragment from holding its views after the layout is gone.
    target.headerTV = null;
    target.descTV = null;
    target.email = null;
    target.password = null;
    target.forgot_password_TV = null;
    target.login_button = null;
    target.signup_button = null;
    target.facebook_login = null;
    target.google_login = null;

    // Removing the listeners drops the views' references to the fragment through the anonymous
    // listener classes.
    view7f09011d.setOnClickListener(null);
    view7f09011d = null;
    view7f09017e.setOnClickListener(null);
    view7f09017e = null;
    view7f09023b.setOnClickListener(null);
    view7f09023b = null;
    view7f09010b.setOnClickListener(null);
    view7f09010b = null;
    view7f090129.setOnClickListener(null);
    view7f090129 = null;
    view7f0900bd.setOnClickListener(null);
    view7f0900bd = null;
  }
}
