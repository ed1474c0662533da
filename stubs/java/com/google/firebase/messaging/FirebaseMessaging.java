// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging; its token service
// can't be had here), written from the app's callers: the device's push token.
package com.google.firebase.messaging;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * The token is a random UUID made on first use and kept for the life of the process.
 */
public class FirebaseMessaging {

    private static FirebaseMessaging sInstance;

    @NonNull
    private final String mToken = UUID.randomUUID().toString();

    private FirebaseMessaging() {
    }

    @NonNull
    public static synchronized FirebaseMessaging getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseMessaging();
        }
        return sInstance;
    }

    @NonNull
    public Task<String> getToken() {
        return Tasks.forResult(mToken);
    }
}
