// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served by
// the registry; its service can't be had here), written from the app's callers: hears the value of a place.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public interface ValueEventListener {

    void onDataChange(@NonNull DataSnapshot snapshot);

    void onCancelled(@NonNull DatabaseError error);
}
