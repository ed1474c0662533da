/*
 * Connects IntroContainerFragment's bound fields and click methods to the views found under a
 * source view, and undoes that on unbind. The constructor fills four fields and sets a click
 * listener on each of four views. unbind may run once; after it, the fragment's bound fields are
 * null and those views have no listeners.
 */
package carparts.online.controllers.viewpagers.intro;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import carparts.online.R;
import carparts.online.components.ACAButton;

public class IntroContainerFragment_ViewBinding implements Unbinder {
  private IntroContainerFragment target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View continueButtonView;
  private View signupButtonView;
  private View loginButtonView;
  private View continueWithoutMembershipView;

  public IntroContainerFragment_ViewBinding(final IntroContainerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing and uses the description string in its message.
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // runs, so a quick double tap calls continueClicked once.
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'continueButton' and method 'continueClicked'");
    target.continueButton = Utils.castView(view, R.id.continue_button, "field 'continueButton'", ACAButton.class);
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.signup_button, "field 'signupButton' and method 'signupButtonClicked'");
    target.signupButton = Utils.castView(view, R.id.signup_button, "field 'signupButton'", ACAButton.class);
    signupButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signupButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'loginButtonClicked'");
    target.loginButton = Utils.castView(view, R.id.login_button, "field 'loginButton'", ACAButton.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginButtonClicked();
      }
    });
    target.lastPageButtonsView = Utils.findRequiredViewAsType(source, R.id.last_page_buttons_view, "field 'lastPageButtonsView'", ConstraintLayout.class);
    // This view has a click method but no field, so only its listener is set.
    view = Utils.findRequiredView(source, R.id.continue_without_membership, "method 'continueWithoutMembershipClicked'");
    continueWithoutMembershipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueWithoutMembershipClicked();
      }
    });
  }

  @Override
  public void unbind() {
    IntroContainerFragment target = this.target;
    // target is cleared right after this check, so a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.continueButton = null;
    target.signupButton = null;
    target.loginButton = null;
    target.lastPageButtonsView = null;

    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    signupButtonView.setOnClickListener(null);
    signupButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    continueWithoutMembershipView.setOnClickListener(null);
    continueWithoutMembershipView = null;
  }
}
