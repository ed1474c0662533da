// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served by
// the registry; its service can't be had here), written from the app's callers: the database.
package com.google.firebase.database;

import androidx.annotation.NonNull;

/**
 * The tree is served as JSON by the shop backend replacement, at the system property
 * {@code api.base.url} (the app's own setting, with the app's default) + "database.json".
 */
public class FirebaseDatabase {

    private static FirebaseDatabase sInstance;

    private FirebaseDatabase() {
    }

    @NonNull
    public static synchronized FirebaseDatabase getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseDatabase();
        }
        return sInstance;
    }

    /**
     * The root of the tree.
     */
    @NonNull
    public DatabaseReference getReference() {
        return new DatabaseReference(System.getProperty("api.base.url", "https://api.shop.example/") + "database.json");
    }
}
