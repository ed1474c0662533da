// Stand-in for the Facebook Android SDK (com.facebook.android, not served by the registry; its
// login service can't be had here), written from the app's callers: the key a login callback is registered under.
package com.facebook;

import androidx.annotation.NonNull;

/**
 * LoginManager.registerCallback ties a callback to a manager, and logInWithReadPermissions answers
 * the callback tied to the manager it is given.
 */
public interface CallbackManager {

    class Factory {

        private Factory() {
        }

        @NonNull
        public static CallbackManager create() {
            return new CallbackManager() { };
        }
    }
}
