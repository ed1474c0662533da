// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served by
// the registry; its service can't be had here), written from the app's callers: a value read from the tree.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {

    @NonNull
    private final JsonElement mValue;

    DataSnapshot(@NonNull final JsonElement value) {
        mValue = value;
    }

    /**
     * The value mapped onto the class's fields by name; null when the place holds no value.
     */
    @Nullable
    public <T> T getValue(@NonNull final Class<T> valueType) {
        return new Gson().fromJson(mValue, valueType);
    }
}
