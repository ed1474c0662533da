// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served by
// the registry; its service can't be had here), written from the app's callers: why a read was refused.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public class DatabaseError {

    @NonNull
    private final String mMessage;

    DatabaseError(@NonNull final String message) {
        mMessage = message;
    }

    @NonNull
    @Override
    public String toString() {
        return mMessage;
    }
}
