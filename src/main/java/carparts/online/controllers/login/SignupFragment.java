/*
 * Builds the sign-up form: input fields and two consent radio buttons are bound from
 * fragment_sign_up, and three blue, tappable ranges in the terms text each fetch a document from
 * the API and show it in a TOSFragment dialog. Tapping the sign-up button runs validate, and only
 * when every check passes is a RegisterBody sent. A successful registration stores the token and
 * user, then loads the favorites list, and only after that succeeds does it start MainActivity.
 * The two consent states live in boolean fields that change listeners set up in onViewCreated keep
 * current.
 */
package carparts.online.controllers.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import carparts.online.R;
import carparts.online.bases.BaseApplication;
import carparts.online.bases.BaseFragment;
import carparts.online.components.ACAEditText;
import carparts.online.components.ACARadioButton;
import carparts.online.controllers.dashboard.MainActivity;
import carparts.online.models.bases.BaseResponse;
import carparts.online.models.requestModels.RegisterBody;
import carparts.online.models.responseModels.RegisterLoginResponse;
import carparts.online.models.responseModels.TOSResponse;
import carparts.online.models.viewModels.ProductModel;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;
import carparts.online.utils.SharedPrefHelper;
import carparts.online.utils.UserHelper;

import java.util.ArrayList;

public class SignupFragment extends BaseFragment {

    @BindView(R.id.radio_accept_process_my_info)
    ACARadioButton radioAcceptProcessMyInfo;
    @BindView(R.id.radio_accept_tos)
    ACARadioButton radioAcceptTos;
    @BindView(R.id.fullName)
    LinearLayout fullName;
    @BindView(R.id.name)
    ACAEditText name;
    @BindView(R.id.surname)
    ACAEditText surname;
    @BindView(R.id.email)
    ACAEditText email;
    @BindView(R.id.referenceMail)
    ACAEditText referenceMail;
    @BindView(R.id.password)
    ACAEditText password;
    @BindView(R.id.password_again)
    ACAEditText password_again;

    /**
     * Mirrors the checked state of radioAcceptProcessMyInfo; it is set only by its change listener
     * and goes to RegisterBody as its last argument, but validate does not require it.
     */
    private boolean isRadioAcceptProcessMyInfoChecked;
    /**
     * Mirrors radioAcceptTos; validate rejects the form while this is false.
     */
    private boolean isRadioAcceptTosChecked;


    @Override
    public View onCreateViewACA(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_sign_up, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The span offsets below are character positions in the accept_tos string, so any change
        // to that text must keep the three link ranges at 0–19, 21–25 and 29–48 or move these
        // numbers with it; an end index past the text length makes setSpan throw.
        String acceptTosText = getString(R.string.accept_tos);
        final SpannableString spannable = new SpannableString(acceptTosText);
        // Each ClickableSpan turns off the default underline in updateDrawState, so the link look
        // comes only from the ForegroundColorSpan laid over the same range.
        ClickableSpan tos = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View v) {


                // The document is requested only when its range is tapped; on success the response
                // data goes into a new TOSFragment shown as a dialog under the tag dialog5.
                ApiCall.uyelikSozlesmesi(new ApiListener<BaseResponse<TOSResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<TOSResponse> response) {
                        new TOSFragment(response.getData()).show(getActivityOfThis().getSupportFragmentManager(), "dialog5");
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
            }
        };
        ClickableSpan kvvk = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View v) {
                // Same pattern as the first span, using kisiselVerilerinKorunmasi and the same
                // dialog5 tag.
                ApiCall.kisiselVerilerinKorunmasi(new ApiListener<BaseResponse<TOSResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<TOSResponse> response) {
                        new TOSFragment(response.getData()).show(getActivityOfThis().getSupportFragmentManager(), "dialog5");
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
            }
        };
        ClickableSpan gk = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View v) {
                // Same pattern again with gizlilikSozlesmesi; all three dialogs share the tag
                // dialog5.
                ApiCall.gizlilikSozlesmesi(new ApiListener<BaseResponse<TOSResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<TOSResponse> response) {
                        new TOSFragment(response.getData()).show(getActivityOfThis().getSupportFragmentManager(), "dialog5");
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
            }
        };
        // Each range gets two spans: the ClickableSpan reacts to taps and the colour span paints
        // it, and SPAN_EXCLUSIVE_EXCLUSIVE keeps either from growing over text inserted at its
        // edges.
        spannable.setSpan(tos, 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.BLUE), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(kvvk, 21, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.BLUE), 21, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(gk, 29, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.BLUE), 29, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        radioAcceptTos.setText(spannable);
        // Without LinkMovementMethod, taps on the spans never reach their onClick methods.
        radioAcceptTos.setMovementMethod(LinkMovementMethod.getInstance());

        // The lambdas keep both booleans current, so validate and signupClicked read these fields
        // instead of querying the buttons.
        radioAcceptTos.setOnCheckedChangeListener((compoundButton, b) -> isRadioAcceptTosChecked = b);
        radioAcceptProcessMyInfo.setOnCheckedChangeListener((compoundButton, b) -> isRadioAcceptProcessMyInfoChecked = b);
    }

    @OnClick(R.id.signup_button)
    void signupClicked() {
        // validate flags every problem in one pass and returns false if any check failed, so no
        // request is sent until all of them pass.
        if (validate()) {
            // Argument order is email, password, name, surname, reference mail, then the
            // data-processing flag; the reference mail may be empty here, since validate checks
            // its format only when it is filled.
            ApiCall.register(
                    new RegisterBody(email.getInputText(), password.getInputText(), name.getInputText(), surname.getInputText(), referenceMail.getInputText(), isRadioAcceptProcessMyInfoChecked),
                    new ApiListener<BaseResponse<RegisterLoginResponse>>() {
                        @Override
                        public void onSuccess(BaseResponse<RegisterLoginResponse> response) {
                            System.out.println("OKKK");
                            // The token is saved under the key TOKEN and the user is set before
                            // getUserFavorites, so both are stored before the favorites request is
                            // made.
                            SharedPrefHelper.setValue("TOKEN", response.getData().getToken());
                            UserHelper.setUser(response.getData().getUser());
                            getUserFavorites();
                        }

                        @Override
                        public void onError(String error) {
                            System.out.println("BOKKK: " + error);
                        }
                    }
            );
        }
    }

    /**
     * Second step after registration: it fills BaseApplication.userFavorites from the server and
     * only then opens MainActivity, and finishAffinity closes this activity and those below it in
     * the task with the same affinity, so Back does not lead back into this flow.
     */
    private void getUserFavorites() {
        ApiCall.getFavoriteList(new ApiListener<BaseResponse<ArrayList<ProductModel>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<ProductModel>> response) {
                BaseApplication.userFavorites = response.getData();
                startActivitySimply(MainActivity.class);
                getActivity().finishAffinity();
            }

            @Override
            public void onError(String error) {

            }
        });

    }


    /**
     * First resets every error text and both radio colours to gun_metal, so marks from an earlier
     * attempt disappear; each check then sets its own error and clears valid without returning
     * early. Example: name empty, password "abc12", password_again "abc12" gives name the empty
     * error and both password fields the length error, the match check passes, and the result is
     * false.
     */
    private boolean validate() {
        boolean valid = true;

        name.setErrorText(null);
        surname.setErrorText(null);
        email.setErrorText(null);
        referenceMail.setErrorText(null);
        password.setErrorText(null);
        password_again.setErrorText(null);

        radioAcceptProcessMyInfo.setTextColor(getResources().getColor(R.color.gun_metal));
        radioAcceptTos.setTextColor(getResources().getColor(R.color.gun_metal));

        if (name.getInputText().isEmpty()) {
            valid = false;
            name.setErrorText("boş olamaz");
        }
        if (surname.getInputText().isEmpty()) {
            valid = false;
            surname.setErrorText("boş olamaz");
        }
        if (TextUtils.isEmpty(email.getInputText())) {
            valid = false;
            email.setErrorText("boş olamaz");
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email.getInputText()).matches()) {
            valid = false;
            email.setErrorText("yanlış mail tipi");
        }
        // The reference mail is optional: empty passes, while any non-empty value must match
        // EMAIL_ADDRESS.
        if (!TextUtils.isEmpty(referenceMail.getInputText())) {
            if (!Patterns.EMAIL_ADDRESS.matcher(referenceMail.getInputText()).matches()) {
                valid = false;
                referenceMail.setErrorText("yanlış mail tipi");
            }
        }
        if (TextUtils.isEmpty(password.getInputText())) {
            valid = false;
            password.setErrorText("boş olamaz");
        } else if (password.getInputText().length() < 6) {
            valid = false;
            password.setErrorText("6 karakterden uzun olmalı");
        }
        if (TextUtils.isEmpty(password_again.getInputText())) {
            valid = false;
            password_again.setErrorText("boş olamaz");
        } else if (password_again.getInputText().length() < 6) {
            valid = false;
            password_again.setErrorText("6 karakterden uzun olmalı");
        }

        // The match check runs only when both fields are non-empty, and its message overwrites any
        // length error; for example, "abc" against "abd" ends with the mismatch text on both
        // fields.
        if (!(TextUtils.isEmpty(password.getInputText())) && !(TextUtils.isEmpty(password_again.getInputText()))) {
            if (!password.getInputText().equals(password_again.getInputText())) {
                valid = false;
                password.setErrorText("Parolalar uyuşmuyor");
                password_again.setErrorText("Parolalar uyuşmuyor");
            }
        }

        // Only the terms consent is required here; radioAcceptProcessMyInfo is reset above but
        // never turned red.
        if (!isRadioAcceptTosChecked) {
            valid = false;
            radioAcceptTos.setTextColor(getResources().getColor(R.color.light_red));
        }

        return valid;
    }


}
