/*
 * Lets the user set a new password, either by changing it from the old one or by resetting it with
 * a code, and swaps the form for a success panel when the server accepts it. The one-argument
 * constructor stores the mode in the arguments bundle, and onViewCreated reads it back, so every
 * later check of resetCode depends on that read. changePasswordClicked runs validate() first and
 * only then calls ApiCall.changePassword or ApiCall.resetPassword. okClicked acts only in reset
 * mode: it overwrites the stored token and restarts at LoginActivity.
 */
package carparts.online.controllers.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import carparts.online.R;
import carparts.online.bases.BaseFragment;
import carparts.online.components.ACAButton;
import carparts.online.components.ACAEditText;
import carparts.online.controllers.login.LoginActivity;
import carparts.online.models.bases.BaseResponse;
import carparts.online.models.requestModels.ChangePasswordBody;
import carparts.online.models.requestModels.ResetPasswordBody;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;
import carparts.online.utils.SharedPrefHelper;

import static carparts.online.constants.GeneralConstant.TOKEN;

/**
 * Two modes chosen by resetCode. When it is null, the password is changed with the old one. When
 * it is set, the password is reset with that code, the old password field is hidden and the ok
 * button is shown.
 */
public class ChangePasswordFragment extends BaseFragment {


    @BindView(R.id.main_container)
    ConstraintLayout mainContainer;

    @BindView(R.id.success_container)
    LinearLayout successContainer;

    @BindView(R.id.old_password)
    ACAEditText oldPassword;

    @BindView(R.id.new_password)
    ACAEditText newPassword;

    @BindView(R.id.new_password_again)
    ACAEditText newPasswordAgain;

    @BindView(R.id.ok_button)
    ACAButton ok_button;

    String resetCode;
    /**
     * Arguments key under which the reset code is stored and read back.
     */
    private static final String REQUEST_CODE = "REQUEST_CODE";

    /**
     * Used when the system re-creates the fragment. The arguments bundle set earlier is then
     * restored by the framework.
     */
    public ChangePasswordFragment() {
    }

    /**
     * The resetCode also goes into the fragment arguments, so a fragment the system restores
     * keeps its mode.
     */
    public ChangePasswordFragment(String resetCode) {
        this.resetCode = resetCode;
        Bundle args = new Bundle();
        args.putString(REQUEST_CODE, resetCode);
        setArguments(args);
    }

    public View onCreateViewACA(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads the code from the arguments instead of relying on the field, which is unset after
        // a re-creation through the no-argument constructor.
        resetCode = getArguments().getString(REQUEST_CODE);
        if (resetCode != null) {
            // Reset mode hides the old password input, and validate() then skips it.
            oldPassword.setVisibility(View.GONE);
            ok_button.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.change_pass_button)
    void changePasswordClicked() {
        // Nothing is sent unless every field passes. validate() also shows error text on each
        // failing field.
        if (validate()) {
            if (resetCode == null) {
                ApiCall.changePassword(new ChangePasswordBody(oldPassword.getInputText(), newPassword.getInputText()), new ApiListener<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> response) {
                        // On success the whole form is hidden and the success container is shown.
                        mainContainer.setVisibility(View.GONE);
                        successContainer.setVisibility(View.VISIBLE);
                    }

                    // On error the form stays as it is, and no message is shown here.
                    @Override
                    public void onError(String errMessage) {

                    }
                });
            } else {
                // Reset mode sends the reset code in place of the old password.
                ApiCall.resetPassword(new ResetPasswordBody(resetCode, newPassword.getInputText(), newPassword.getInputText()), new ApiListener<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> response) {
                        mainContainer.setVisibility(View.GONE);
                        successContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(String errMessage) {

                    }
                });
            }
        }
    }

    @OnClick(R.id.ok_button)
    void okClicked() {
        // In change mode the ok click does nothing.
        if (resetCode != null) {
            // Overwrites the saved TOKEN and opens LoginActivity. finishAffinity then closes this
            // activity and those below it in the task, so Back cannot return here.
            SharedPrefHelper.setValue(TOKEN, "");
            startActivitySimply(LoginActivity.class);
            getActivityOfThis().finishAffinity();
        }
    }

    /**
     * Clears all three errors first so that messages from an earlier attempt do not linger. Each
     * failing rule sets valid to false without returning early, so every field shows its own error
     * at once.
     */
    private boolean validate() {
        boolean valid = true;
        oldPassword.setErrorText(null);
        newPassword.setErrorText(null);
        newPasswordAgain.setErrorText(null);

        if (resetCode == null) {
            if (oldPassword.getInputText().isEmpty()) {
                oldPassword.setErrorText("boş olamaz");
                valid = false;
            }
        }

        if (TextUtils.isEmpty(newPassword.getInputText())) {
            newPassword.setErrorText("boş olamaz");
            valid = false;
        } else if (newPassword.getInputText().length() < 6) {
            newPassword.setErrorText("6 karakterden uzun olmalı");
            valid = false;
        }
        if (TextUtils.isEmpty(newPasswordAgain.getInputText())) {
            newPasswordAgain.setErrorText("boş olamaz");
            valid = false;
        } else if (newPasswordAgain.getInputText().length() < 6) {
            newPasswordAgain.setErrorText("6 karakterden uzun olmalı");
            valid = false;
        }

        // The mismatch is checked only when both fields are non-empty, and its message overwrites
        // any length error. For example, "abc" and "abcd" each first get the length error, then
        // both end up showing "Parolalar uyuşmuyor".
        if (!TextUtils.isEmpty(newPassword.getInputText()) && !TextUtils.isEmpty(newPasswordAgain.getInputText())) {
            if (!newPassword.getInputText().equals(newPasswordAgain.getInputText())) {
                newPassword.setErrorText("Parolalar uyuşmuyor");
                newPasswordAgain.setErrorText("Parolalar uyuşmuyor");
                valid = false;
            }
        }

        return valid;
    }

}
