// Stand-in for the Facebook Android SDK (com.facebook.android, not served by the registry; its
// login service can't be had here), written from the app's callers: SDK start-up.
package com.facebook;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

public final class FacebookSdk {

    private static final String TAG = "FacebookSdk";

    private FacebookSdk() {
    }

    public static void sdkInitialize(@NonNull final Context context) {
        Log.i(TAG, "initialized for " + context.getPackageName());
    }
}
