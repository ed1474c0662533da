// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served by the
// registry; its service can't be had here), written from the app's callers: writes to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

import androidx.annotation.NonNull;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics sInstance;

    private FirebaseCrashlytics() {
    }

    @NonNull
    public static synchronized FirebaseCrashlytics getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseCrashlytics();
        }
        return sInstance;
    }

    public void setUserId(final String identifier) {
        Log.i(TAG, "user id: " + identifier);
    }
}
