/*
 * Splash screen that starts an FCM token fetch and, after a half-second delay, picks where to go.
 * With no stored login TOKEN, it opens the login screen if the tutorial flag is set and otherwise
 * shows the intro fragment. With a token, it loads the user's favorites into
 * BaseApplication.userFavorites before opening MainActivity.
 */
package carparts.online.controllers.splash;

import android.os.Bundle;
import android.os.CountDownTimer;

import carparts.online.R;
import carparts.online.bases.BaseActivity;
import carparts.online.bases.BaseApplication;
import carparts.online.constants.Enums;
import carparts.online.controllers.dashboard.MainActivity;
import carparts.online.controllers.login.LoginActivity;
import carparts.online.controllers.viewpagers.intro.IntroContainerFragment;
import carparts.online.models.bases.BaseResponse;
import carparts.online.models.viewModels.ProductModel;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;
import carparts.online.utils.SharedPrefHelper;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash, false, false);

        // The token fetch runs apart from the timer. FCM_TOKEN is written whenever it succeeds,
        // which may be after the splash has left. A failed fetch has no result and writes nothing.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {

                    if (!task.isSuccessful())
                        return;

                    String token = task.getResult();

                    SharedPrefHelper.setValue("FCM_TOKEN", token);

                });

        // The total time of 500 ms is shorter than the 1000 ms interval, so the timer works as a
        // single 500 ms delay before onFinish.
        new CountDownTimer(500, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                decideWhatToDo();
            }

        }.start();

    }

    private void decideWhatToDo() {

        // An empty stored TOKEN is treated as logged out.
        if (SharedPrefHelper.getValueString("TOKEN").isEmpty()) {

            if (SharedPrefHelper.getValueBoolean("FLOW_IS_PASSED_TUTORIAL")) {
                startActivitySimply(LoginActivity.class);
                finish();
            } else
                fragmentOp(new IntroContainerFragment(), null, false, Enums.FragmentOp.ADD);

        } else
            getUserFavorites();

    }

    private void getUserFavorites() {
        // MainActivity starts only after the favorites have arrived, so userFavorites is set
        // before the main screen opens.
        ApiCall.getFavoriteList(new ApiListener<BaseResponse<ArrayList<ProductModel>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<ProductModel>> response) {
                BaseApplication.userFavorites = response.getData();
                startActivitySimply(MainActivity.class);
                finish();

            }

            @Override
            public void onError(String message) {

            }
        });
    }

}
