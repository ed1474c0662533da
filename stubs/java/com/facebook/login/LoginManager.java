// Stand-in for the Facebook Android SDK (com.facebook.android, not served by the registry; its
// login service can't be had here), written from the app's callers: the login flow.
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Signs in as the account the system property {@code signin.facebook.account} names (an e-mail):
 * the token is "facebook:" + e-mail and the user id a number made from the e-mail, the same every
 * time. With the property unset the login is cancelled, as the real one is without a network.
 * The answer goes to the callback registered on the given CallbackManager, later on the main
 * thread.
 */
public class LoginManager {

    private static final String ACCOUNT_PROPERTY = "signin.facebook.account";

    private static LoginManager sInstance;

    private final Map<CallbackManager, FacebookCallback<LoginResult>> mCallbacks = new WeakHashMap<>();

    private LoginManager() {
    }

    @NonNull
    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void registerCallback(@NonNull final CallbackManager callbackManager, @NonNull final FacebookCallback<LoginResult> callback) {
        mCallbacks.put(callbackManager, callback);
    }

    public void logInWithReadPermissions(@NonNull final Fragment fragment, @NonNull final CallbackManager callbackManager,
                                         @NonNull final Collection<String> permissions) {
        final String email = System.getProperty(ACCOUNT_PROPERTY);
        new Handler(Looper.getMainLooper()).post(() -> {
            final FacebookCallback<LoginResult> callback = mCallbacks.get(callbackManager);
            if (callback == null) {
                return;
            }
            if (email == null || email.isEmpty()) {
                callback.onCancel();
            } else {
                callback.onSuccess(new LoginResult(new AccessToken("facebook:" + email, userIdOf(email))));
            }
        });
    }

    @NonNull
    private static String userIdOf(@NonNull final String email) {
        final UUID uuid = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8));
        return Long.toUnsignedString(uuid.getMostSignificantBits());
    }
}
