/*
 * Keeps the logged-in User in a static cache backed by JSON under the "USER" preference key.
 * getUser loads it lazily with Gson, setUser writes the JSON and the cache together, and logout
 * blanks the stored token and user, clears the cache and resets the analytics identity.
 */
package carparts.online.utils;

import android.content.Context;

import carparts.online.R;
import carparts.online.models.responseModels.User;

import com.google.gson.Gson;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

public class UserHelper {

    /**
     * Loaded from preferences on first use; setUser and logout keep it in step with the stored JSON.
     */
    private static User user;

    public static User getUser() {
        // An empty stored string yields a blank User rather than null, so callers always receive
        // an object.
        if(user == null) {
            String userStr = SharedPrefHelper.getValueString("USER");
            if(!userStr.isEmpty())
                user = new Gson().fromJson(userStr, User.class);
            else
                user = new User();
        }
        return user;
    }

    public static void logout(Context ctx){
        SharedPrefHelper.setValue("TOKEN", "");
        SharedPrefHelper.setValue("USER", "");
        // Clearing the cache makes the next getUser reread the now empty preference and return a
        // fresh blank User.
        user = null;

        MixpanelAPI mMixpanel = MixpanelAPI.getInstance(ctx, ctx.getString(R.string.mixpanel_token));
        // reset() drops the tracked identity and flush() sends queued events now.
        mMixpanel.reset();
        mMixpanel.flush();
    }

    public static void setUser(User newUser) {
        Gson gson = new Gson();
        SharedPrefHelper.setValue("USER", gson.toJson(newUser));
        user = newUser;
    }

}
