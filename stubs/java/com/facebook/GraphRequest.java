// Stand-in for the Facebook Android SDK (com.facebook.android, not served by the registry; its
// login service can't be had here), written from the app's callers: the "me" profile request.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Answers from the access token alone: the stand-in login's tokens are "facebook:" + e-mail, and
 * the profile is made from that e-mail (name from the part before the @). The "fields" parameter,
 * if set, limits the answer to the fields it names.
 */
public class GraphRequest {

    /**
     * The prefix LoginManager puts before the e-mail in its tokens.
     */
    private static final String TOKEN_PREFIX = "facebook:";

    @NonNull
    private final AccessToken mAccessToken;
    @Nullable
    private final GraphJSONObjectCallback mCallback;
    @NonNull
    private Bundle mParameters = new Bundle();

    private GraphRequest(@NonNull final AccessToken accessToken, @Nullable final GraphJSONObjectCallback callback) {
        mAccessToken = accessToken;
        mCallback = callback;
    }

    @NonNull
    public static GraphRequest newMeRequest(@NonNull final AccessToken accessToken, @Nullable final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(@NonNull final Bundle parameters) {
        mParameters = parameters;
    }

    /**
     * The callback runs later on the main thread.
     */
    public void executeAsync() {
        final JSONObject profile = buildProfile();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mCallback != null) {
                mCallback.onCompleted(profile, new GraphResponse(profile));
            }
        });
    }

    @NonNull
    private JSONObject buildProfile() {
        final String token = mAccessToken.getToken();
        final String email = token.startsWith(TOKEN_PREFIX) ? token.substring(TOKEN_PREFIX.length()) : "";
        final StringBuilder name = new StringBuilder();
        final String firstName;
        final String lastName;
        final String[] words = email.replaceAll("@.*", "").split("[._\\-+]+");
        for (String word : words) {
            if (word.isEmpty()) {
                continue;
            }
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1));
        }
        final int space = name.indexOf(" ");
        firstName = space < 0 ? name.toString() : name.substring(0, space);
        lastName = space < 0 ? "" : name.substring(space + 1);

        final String fields = mParameters.getString("fields");
        final List<String> wanted = fields == null ? null : Arrays.asList(fields.split("\\s*,\\s*"));
        final JSONObject profile = new JSONObject();
        try {
            put(profile, wanted, "id", mAccessToken.getUserId());
            put(profile, wanted, "name", name.toString());
            put(profile, wanted, "first_name", firstName);
            put(profile, wanted, "last_name", lastName);
            put(profile, wanted, "email", email);
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        return profile;
    }

    private static void put(@NonNull final JSONObject profile, @Nullable final List<String> wanted,
                            @NonNull final String key, @NonNull final String value) throws JSONException {
        if (wanted == null || wanted.contains(key)) {
            profile.put(key, value);
        }
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
