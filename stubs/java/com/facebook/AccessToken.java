// Stand-in for the Facebook Android SDK (com.facebook.android, not served by the registry; its
// login service can't be had here), written from the app's callers: the token of a signed-in user.
package com.facebook;

import androidx.annotation.NonNull;

public final class AccessToken {

    @NonNull
    private final String mToken;
    @NonNull
    private final String mUserId;

    public AccessToken(@NonNull final String token, @NonNull final String userId) {
        mToken = token;
        mUserId = userId;
    }

    @NonNull
    public String getToken() {
        return mToken;
    }

    @NonNull
    public String getUserId() {
        return mUserId;
    }
}
