/*
 * Lets the user ask for a password-reset code. The email field is checked on the device first, and
 * only a valid address is sent with ApiCall.createResetCode. When the request succeeds,
 * RenewPasswordFragment takes this fragment's place and receives the same address.
 */
package carparts.online.controllers.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import carparts.online.R;
import carparts.online.bases.BaseFragment;
import carparts.online.components.ACAEditText;
import carparts.online.constants.Enums;
import carparts.online.models.bases.BaseResponse;
import carparts.online.models.requestModels.ResetPasswordReqBody;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;

public class ForgotPasswordFragment extends BaseFragment {

    /**
     * ButterKnife binds this field to R.id.email. Both validate and the reset request read it, so
     * it must exist before a click can arrive.
     */
    @BindView(R.id.email)
    ACAEditText email;

    @Nullable
    @Override
    public View onCreateViewACA(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.reset_button)
    void resetPassClicked() {
        // validate both decides and shows the error on the field, so an empty or malformed address
        // never reaches the network.
        if (validate()) {
            // The address is kept as sent, so the next screen shows it even if the text is edited
            // while the request is in flight.
            String sentEmail = email.getInputText();
            ApiCall.createResetCode(new ResetPasswordReqBody(sentEmail), new ApiListener<BaseResponse<Object>>() {
                @Override
                public void onSuccess(BaseResponse<Object> response) {
                    // REPLACE swaps this fragment out rather than stacking the new screen over it.
                    getActivityOfThis().fragmentOp(RenewPasswordFragment.newInstance(sentEmail), null, true, Enums.FragmentOp.REPLACE);
                }

                @Override
                public void onError(String error) {
                }
            });
        }
    }

    private boolean validate() {
        boolean isValid = false;

        email.setErrorText(null);
        if (TextUtils.isEmpty(email.getInputText())) {
            email.setErrorText("boş olamaz");
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email.getInputText()).matches()) {
            email.setErrorText("yanlış mail tipi");
        } else {
            isValid = true;
        }

        return isValid;
    }
}
