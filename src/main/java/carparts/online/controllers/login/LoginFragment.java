/*
 * Login screen with three ways in: email and password, Google and Facebook. Each path ends in
 * onLoginSuccess, which stores the token and user and then fetches the favorites list; only when
 * that list arrives does MainActivity open and the earlier activities finish. Google sign-in runs
 * through a GoogleSignInClient whose result comes back in onActivityResult under RC_SIGN_IN.
 * Facebook sign-in runs through a CallbackManager registered with LoginManager. Both clients are
 * built in onViewCreated, so their buttons depend on that having run. Other buttons open the
 * signup or forgot-password fragments, or go to MainActivity without logging in.
 */
package carparts.online.controllers.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import carparts.online.R;
import carparts.online.bases.BaseApplication;
import carparts.online.bases.BaseFragment;
import carparts.online.components.ACAButton;
import carparts.online.components.ACAEditText;
import carparts.online.constants.Enums;
import carparts.online.controllers.dashboard.MainActivity;
import carparts.online.models.bases.BaseResponse;
import carparts.online.models.requestModels.LoginBody;
import carparts.online.models.requestModels.LoginFacebookSocialBody;
import carparts.online.models.requestModels.LoginGoogleSocialBody;
import carparts.online.models.responseModels.RegisterLoginResponse;
import carparts.online.models.viewModels.ProductModel;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;
import carparts.online.utils.SharedPrefHelper;
import carparts.online.utils.UserHelper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class LoginFragment extends BaseFragment {

    @BindView(R.id.header)
    TextView headerTV;

    @BindView(R.id.desc)
    TextView descTV;

    @BindView(R.id.email)
    ACAEditText email;

    @BindView(R.id.password)
    ACAEditText password;

    @BindView(R.id.forgot_password_TV)
    TextView forgot_password_TV;

    @BindView(R.id.login_button)
    ACAButton login_button;

    @BindView(R.id.signup_button)
    ACAButton signup_button;

    @BindView(R.id.facebook_login)
    ACAButton facebook_login;

    @BindView(R.id.google_login)
    ACAButton google_login;

    /**
     * Request code that pairs the Google sign-in intent with its result. It only has to match
     * between startActivityForResult and onActivityResult.
     */
    private static final int RC_SIGN_IN = 6542;
    /**
     * Set in initGoogleLogin. googleButtonClicked uses it, so it is null until onViewCreated has
     * run.
     */
    GoogleSignInClient mGoogleSignInClient;
    /**
     * Passed to logInWithReadPermissions so that Facebook results reach the callback registered in
     * initFacebookLogin.
     */
    CallbackManager callbackManager;

    @Nullable
    @Override
    public View onCreateViewACA(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initGoogleLogin();
        initFacebookLogin();
    }

    private void initGoogleLogin() {
        // requestIdToken asks Google for an ID token issued for the server client id.
        // loginGoogleCall sends that token, not the email, to the backend.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.server_client_id_release))
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(getActivityOfThis(), gso);
    }

    private void initFacebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        // The callback is registered on the LoginManager singleton. Success goes on to
        // handleFacebookSignInResult; cancel and error do nothing.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        handleFacebookSignInResult(loginResult);
                    }

                    @Override
                    public void onCancel() { }

                    @Override
                    public void onError(FacebookException exception) {

                    }
                });
    }

    @OnClick(R.id.login_button)
    void loginButtonClicked() {
        // validate checks both fields and shows any errors before a request is made.
        if (validate()) {
            ApiCall.login(new LoginBody(email.getInputText(), password.getInputText()), new ApiListener<BaseResponse<RegisterLoginResponse>>() {
                @Override
                public void onSuccess(BaseResponse<RegisterLoginResponse> response) {
                    onLoginSuccess(response);
                }

                @Override
                public void onError(String error) {
                    System.out.println(error);
                }
            });
        }
    }

    @OnClick(R.id.signup_button)
    void signupButtonClicked() {
        System.out.println("signup clicked");
        // ADD puts the signup screen on top of this fragment instead of replacing it.
        getActivityOfThis().fragmentOp(new SignupFragment(), null, true, Enums.FragmentOp.ADD);
    }

    @OnClick(R.id.facebook_login)
    void facebookButtonClicked() {
        // Asks for the public_profile and email read permissions. The result comes back through
        // callbackManager to the callback set up in initFacebookLogin.
        LoginManager.getInstance().logInWithReadPermissions(this, callbackManager,
                new ArrayList<String>(Arrays.asList("public_profile", "email")));
    }

    @OnClick(R.id.google_login)
    void googleButtonClicked(View view) {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The result arrives in onActivityResult, matched by RC_SIGN_IN.
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @OnClick(R.id.continue_without_membership)
    void continueWithoutMembershipClicked() {

        // No token is stored on this path. finish() closes only this activity, whereas a real
        // login calls finishAffinity.
        startActivitySimply(MainActivity.class);
        Objects.requireNonNull(getActivity()).finish();
    }

    @OnClick(R.id.forgot_password_TV)
    void forgotPasswordClicked(View view) {
        getActivityOfThis().fragmentOp(new ForgotPasswordFragment(), null, true, Enums.FragmentOp.ADD);
    }

    /**
     * getResult(ApiException.class) throws ApiException when sign-in failed, and its status code
     * is shown in a snackbar. A null account gets a generic error.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            if (account != null) {
                loginGoogleCall(account);
            } else {
                getActivityOfThis().showSnackFailure("Error");
            }

        } catch (ApiException e) {
            getActivityOfThis().showSnackFailure("Error:" + e.getStatusCode());
        }
    }

    /**
     * Sends a Graph "me" request for the listed fields. Its callback ignores the returned profile
     * and takes the user ID and token from loginResult's access token, so the backend login starts
     * only after the Graph request completes. Any exception there is printed and the login stops.
     */
    private void handleFacebookSignInResult(LoginResult loginResult) {
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                (object, response) -> {
                    try {
                        String facebookId = loginResult.getAccessToken().getUserId();
                        String facebookAccessToken = loginResult.getAccessToken().getToken();
                        loginFacebookCall(facebookId, facebookAccessToken);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,email,first_name,last_name,gender,link");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the Google request code is handled here, and super still sees every result.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void loginGoogleCall(GoogleSignInAccount account) {
        // The backend gets only the Google ID token requested in initGoogleLogin.
        ApiCall.loginGoogle(new LoginGoogleSocialBody(account.getIdToken()), new ApiListener<BaseResponse<RegisterLoginResponse>>() {
            @Override
            public void onSuccess(BaseResponse<RegisterLoginResponse> response) {
                onLoginSuccess(response);
            }

            @Override
            public void onError(String error) {
                System.out.println();
            }
        });
    }

    private void loginFacebookCall(String facebookId, String facebookToken) {
        // LoginFacebookSocialBody takes the token first and the ID second.
        ApiCall.loginFacebook(new LoginFacebookSocialBody(facebookToken, facebookId), new ApiListener<BaseResponse<RegisterLoginResponse>>() {
            @Override
            public void onSuccess(BaseResponse<RegisterLoginResponse> response) {
                onLoginSuccess(response);
            }

            @Override
            public void onError(String error) {
                System.out.println();
            }
        });
    }

    /**
     * Both errors are cleared, and both fields are always checked, so the two messages can show at
     * once. The password check can turn the result back to false. For example, a valid email with
     * an empty password sets isValid true and then false again.
     */
    private boolean validate() {
        boolean isValid = false;
        email.setErrorText(null);
        password.setErrorText(null);
        if (TextUtils.isEmpty(email.getInputText())) {
            email.setErrorText("boş olamaz");
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email.getInputText()).matches()) {
            email.setErrorText("yanlış mail tipi");
        } else {
            isValid = true;
        }

        if (TextUtils.isEmpty(password.getInputText())) {
            password.setErrorText("boş olamaz");
            isValid = false;
        }
        return isValid;
    }

    /**
     * Shared by all three login paths. The token is stored under "TOKEN" and the user through
     * UserHelper before the favorites request starts. It reads response.getData() without a null
     * check.
     */
    private void onLoginSuccess(BaseResponse<RegisterLoginResponse> response) {
        //save token
        SharedPrefHelper.setValue("TOKEN", response.getData().getToken());

        //save user model
        UserHelper.setUser(response.getData().getUser());

        //get favorites fot user
        getUserFavorites();
    }

    private void getUserFavorites() {
        ApiCall.getFavoriteList(new ApiListener<BaseResponse<ArrayList<ProductModel>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<ProductModel>> response) {
                // The list goes into a static field on BaseApplication, where other screens can
                // reach it.
                BaseApplication.userFavorites = response.getData();

                startActivitySimply(MainActivity.class);
                // finishAffinity closes this activity and those below it in its task, so Back from
                // MainActivity does not return to login. requireNonNull throws if the fragment is
                // no longer attached when the reply arrives.
                Objects.requireNonNull(getActivity()).finishAffinity();
            }

            @Override
            public void onError(String error) {

            }
        });
    }
}
