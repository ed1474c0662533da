/*
 * Wires ChangePasswordFragment's annotated fields and click methods to the views of its inflated
 * layout, and undoes that wiring in unbind(). The constructor looks up each required view by id,
 * casts it to the field's type and stores it in the fragment. The ok_button and change_pass_button
 * views also get debounced listeners that call okClicked and changePasswordClicked. unbind() may
 * run only once: it nulls the target, the fragment fields and the two kept views, and detaches
 * their listeners.
 */
package carparts.online.controllers.account;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import carparts.online.R;
import carparts.online.components.ACAButton;
import carparts.online.components.ACAEditText;

public class ChangePasswordFragment_ViewBinding implements Unbinder {

    private ChangePasswordFragment target;
    /**
     * Keeps the ok_button view so that unbind() can remove its listener.
     */
    private View view7f0901b9;
    /**
     * Keeps the change_pass_button view, which has no field in the fragment, for the same reason.
     */
    private View view7f090093;

    @UiThread
    public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
        this.target = target;

        target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", ConstraintLayout.class);
        target.successContainer = Utils.findRequiredViewAsType(source, R.id.success_container, "field 'successContainer'", LinearLayout.class);
        target.oldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'oldPassword'", ACAEditText.class);
        target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", ACAEditText.class);
        target.newPasswordAgain = Utils.findRequiredViewAsType(source, R.id.new_password_again, "field 'newPasswordAgain'", ACAEditText.class);
        // This one view becomes both the ok_button field and the click source for okClicked. The
        // description string is what the error names if the id is missing.
        View view = Utils.findRequiredView(source, R.id.ok_button, "field 'ok_button' and method 'okClicked'");
        target.ok_button = Utils.castView(view, R.id.ok_button, "field 'ok_button'", ACAButton.class);
        view7f0901b9 = view;
        // DebouncingOnClickListener ignores taps that follow another in quick succession, so rapid
        // taps call okClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.okClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.change_pass_button, "method 'changePasswordClicked'");
        view7f090093 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePasswordClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePasswordFragment target = this.target;
        // A second unbind() throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainContainer = null;
        target.successContainer = null;
        target.oldPassword = null;
        target.newPassword = null;
        target.newPasswordAgain = null;
        target.ok_button = null;

        // Detaching the listeners stops the views from keeping a reference to the fragment after
        // unbinding.
        view7f0901b9.setOnClickListener(null);
        view7f0901b9 = null;
        view7f090093.setOnClickListener(null);
        view7f090093 = null;
    }
}
