// Stand-in for the Facebook Android SDK (com.facebook.android, not served by the registry; its
// login service can't be had here), written from the app's callers: app event logging, written to the log.
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

public final class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";

    private AppEventsLogger() {
    }

    public static void activateApp(@NonNull final Application application) {
        Log.i(TAG, "activateApp " + application.getPackageName());
    }
}
