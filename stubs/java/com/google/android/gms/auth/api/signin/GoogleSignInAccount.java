// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth, not served by the
// registry; the sign-in service can't be had here), written from the app's callers: a signed-in account.
package com.google.android.gms.auth.api.signin;

import androidx.annotation.Nullable;

public class GoogleSignInAccount {

    @Nullable
    private final String mIdToken;
    @Nullable
    private final String mEmail;
    @Nullable
    private final String mDisplayName;

    GoogleSignInAccount(@Nullable final String idToken, @Nullable final String email, @Nullable final String displayName) {
        mIdToken = idToken;
        mEmail = email;
        mDisplayName = displayName;
    }

    @Nullable
    public String getIdToken() {
        return mIdToken;
    }

    @Nullable
    public String getEmail() {
        return mEmail;
    }

    @Nullable
    public String getDisplayName() {
        return mDisplayName;
    }
}
