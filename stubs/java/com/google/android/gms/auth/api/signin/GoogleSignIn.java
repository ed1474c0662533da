// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth, not served by the
// registry; the sign-in service can't be had here), written from the app's callers: the sign-in entry points.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Locale;

/**
 * Signs in as the account the system property {@code signin.google.account} names (an e-mail),
 * with the id token "google:" + e-mail. With the property unset the sign-in fails as cancelled
 * (status 12501), as the real one does without a network.
 */
public final class GoogleSignIn {

    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String EXTRA_REQUEST_EMAIL = "requestEmail";
    static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";

    private static final String ACCOUNT_PROPERTY = "signin.google.account";
    /**
     * GoogleSignInStatusCodes.SIGN_IN_CANCELLED.
     */
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    @NonNull
    public static GoogleSignInClient getClient(@NonNull final Activity activity, @NonNull final GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /**
     * The data is the result of getSignInIntent's activity. Nothing answers that here, so the
     * account comes from the property whatever the data holds.
     */
    @NonNull
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(@Nullable final Intent data) {
        final String email = System.getProperty(ACCOUNT_PROPERTY);
        if (email == null || email.isEmpty()) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        return Tasks.forResult(new GoogleSignInAccount("google:" + email, email, displayNameOf(email)));
    }

    /**
     * "jane.doe@example.org" gives "Jane Doe".
     */
    @NonNull
    private static String displayNameOf(@NonNull final String email) {
        final StringBuilder name = new StringBuilder();
        for (String word : email.replaceAll("@.*", "").split("[._\\-+]+")) {
            if (word.isEmpty()) {
                continue;
            }
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1));
        }
        return name.toString();
    }
}
