// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth, not served by the
// registry; the sign-in service can't be had here), written from the app's callers: starts a sign-in.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

public class GoogleSignInClient {

    @NonNull
    private final Context mContext;
    @NonNull
    private final GoogleSignInOptions mOptions;

    GoogleSignInClient(@NonNull final Context context, @NonNull final GoogleSignInOptions options) {
        mContext = context;
        mOptions = options;
    }

    /**
     * An intent for startActivityForResult. Nothing on this machine handles it (it is limited to
     * the app's own package and the app has no such activity), so its result comes only from a
     * test, e.g. Robolectric's shadowOf(activity).receiveResult(intent, resultCode, data); the
     * answer itself comes from GoogleSignIn.getSignedInAccountFromIntent.
     */
    @NonNull
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN)
                .setPackage(mContext.getPackageName())
                .putExtra(GoogleSignIn.EXTRA_REQUEST_EMAIL, mOptions.requestEmail)
                .putExtra(GoogleSignIn.EXTRA_SERVER_CLIENT_ID, mOptions.serverClientId);
    }
}
