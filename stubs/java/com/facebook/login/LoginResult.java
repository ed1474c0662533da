// Stand-in for the Facebook Android SDK (com.facebook.android, not served by the registry; its
// login service can't be had here), written from the app's callers: the result of a successful login.
package com.facebook.login;

import androidx.annotation.NonNull;

import com.facebook.AccessToken;

public class LoginResult {

    @NonNull
    private final AccessToken mAccessToken;

    LoginResult(@NonNull final AccessToken accessToken) {
        mAccessToken = accessToken;
    }

    @NonNull
    public AccessToken getAccessToken() {
        return mAccessToken;
    }
}
