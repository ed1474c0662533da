// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth, not served by the
// registry; the sign-in service can't be had here), written from the app's callers: what a sign-in asks for.
package com.google.android.gms.auth.api.signin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, null);

    final boolean requestEmail;
    /**
     * The server client id an id token is asked for, or null for no id token.
     */
    @Nullable
    final String serverClientId;

    private GoogleSignInOptions(final boolean requestEmail, @Nullable final String serverClientId) {
        this.requestEmail = requestEmail;
        this.serverClientId = serverClientId;
    }

    public static final class Builder {

        private boolean mRequestEmail;
        @Nullable
        private String mServerClientId;

        public Builder(@NonNull final GoogleSignInOptions options) {
            mRequestEmail = options.requestEmail;
            mServerClientId = options.serverClientId;
        }

        @NonNull
        public Builder requestEmail() {
            mRequestEmail = true;
            return this;
        }

        @NonNull
        public Builder requestIdToken(@NonNull final String serverClientId) {
            mServerClientId = serverClientId;
            return this;
        }

        @NonNull
        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(mRequestEmail, mServerClientId);
        }
    }
}
