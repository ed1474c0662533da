/*
 * Hosts the login screens. It reads a ScreenType extra from the launching intent and adds
 * LoginFragment or SignupFragment as the first fragment. When no extra is present it falls back to
 * LoginFragment.
 */
package carparts.online.controllers.login;

import android.os.Bundle;

import carparts.online.R;
import carparts.online.bases.BaseActivity;
import carparts.online.constants.Enums;

public class LoginActivity extends BaseActivity {

    public ScreenType screenType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login, false, false);

        // The extra's key is this class's simple name, so callers must put the ScreenType under
        // that same key.
        screenType = (ScreenType) getIntent().getSerializableExtra(
                LoginActivity.class.getSimpleName());
        if (screenType != null) {
            switch (screenType) {
                case LOGIN:
                    fragmentOp(new LoginFragment(), null, false,
                            Enums.FragmentOp.ADD);
                    break;
                case SIGNUP:
                    fragmentOp(new SignupFragment(), null, false,
                            Enums.FragmentOp.ADD);
                    break;
            }
        } else {
            fragmentOp(new LoginFragment(), null, false,
                    Enums.FragmentOp.ADD);
        }
    }

    /**
     * Chooses the first screen. Being an enum, it travels as a Serializable intent extra.
     */
    public enum ScreenType {
        LOGIN, SIGNUP
    }
}
