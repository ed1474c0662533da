// Stand-in for the Facebook Android SDK (com.facebook.android, not served by the registry; its
// login service can't be had here), written from the app's callers: the answer to a login.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
