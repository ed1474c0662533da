// Stand-in for the Facebook Android SDK (com.facebook.android, not served by the registry; its
// login service can't be had here), written from the app's callers: a login failure.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(final String message) {
        super(message);
    }
}
