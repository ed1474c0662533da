// Stand-in for the Facebook Android SDK (com.facebook.android, not served by the registry; its
// login service can't be had here), written from the app's callers: the answer to a Graph request.
package com.facebook;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class GraphResponse {

    @NonNull
    private final JSONObject mJSONObject;

    GraphResponse(@NonNull final JSONObject jsonObject) {
        mJSONObject = jsonObject;
    }

    @NonNull
    @Override
    public String toString() {
        return mJSONObject.toString();
    }
}
