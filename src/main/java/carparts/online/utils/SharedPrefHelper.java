/*
 * Stores and reads single values in the app's default SharedPreferences, reached through the
 * application context from BaseApplication. Each setter opens an editor, writes one typed value
 * under the given key and commits it with apply(), which updates the in-memory copy at once and
 * writes to disk in the background. The getters read with a fixed default when the key is absent:
 * an empty string, false, an empty set or 0. Values written with one overload must be read back
 * with the getter of the same type, since the preference store keeps each key's type.
 */
package carparts.online.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import carparts.online.bases.BaseApplication;

import java.util.HashSet;
import java.util.Set;

public class SharedPrefHelper {

    /**
     * Any exception, for example from a missing static context, is logged and swallowed, so a
     * failed write is silent to the caller.
     */
    public static void setValue(String keyParam, String valueParam) {

        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getStaticContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(keyParam, valueParam);
            editor.apply();
            Log.d("", "SharedPrefHelper - setValue(String keyParam, String valueParam) - Newly Setted Key : " + keyParam);
        } catch (Exception ex) {
            Log.e("", "SharedPrefHelper - setValue(String keyParam, String valueParam) : " + ex.toString());
        }
    }

    /**
     * Stores a boolean; getValueBoolean returns false both for a stored false and for a key never
     * written.
     */
    public static void setValue(String keyParam, boolean valueParam) {

        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getStaticContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(keyParam, valueParam);
            editor.apply();
            Log.d("", "SharedPrefHelper - setValue(String keyParam, boolean valueParam) - Newly Setted Key/Value : " + keyParam + "/" + valueParam);
        } catch (Exception ex) {
            Log.e("", "SharedPrefHelper - setValue(String keyParam, boolean valueParam) : " + ex.toString());
        }
    }

    /**
     * Stores a string set under the key; getListValue reads it back and returns a new empty
     * HashSet when the key is absent.
     */
    public static void setValue(String keyParam, Set<String> valueParam) {

        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getStaticContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putStringSet(keyParam, valueParam);
            editor.apply();
        } catch (Exception ex) {
            Log.e("", "SharedPrefHelper - setValue(String keyParam, HashSet<String> valueParam) : " + ex.toString());
        }
    }

    public static void setValue(String keyParam, int valueParam) {

        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getStaticContext());
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(keyParam, valueParam);
            editor.apply();
        } catch (Exception ex) {
            Log.e("", "SharedPrefHelper - setValue(String keyParam, int valueParam) : " + ex.toString());
        }
    }


    /**
     * Returns "" when the key is missing, so callers such as UserHelper test isEmpty() rather than
     * null; unlike the setters, exceptions here are not caught.
     */
    public static String getValueString(String keyParam) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getStaticContext());
        SharedPreferences.Editor editor = preferences.edit();
        String s = preferences.getString(keyParam, "");
        editor.apply();
        return s;
    }

    /**
     * Reads with default false; no try/catch, so a missing context or a key holding another type
     * throws to the caller.
     */
    public static boolean getValueBoolean(String keyParam) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getStaticContext());
        SharedPreferences.Editor editor = preferences.edit();
        boolean b = preferences.getBoolean(keyParam, false);
        editor.apply();
        return b;
    }

    public static Set<String> getListValue(String keyParam) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getStaticContext());
        SharedPreferences.Editor editor = preferences.edit();
        Set<String> strings = preferences.getStringSet(keyParam, new HashSet<String>());
        editor.apply();
        return strings;
    }

    /**
     * The only getter that catches exceptions, so a key stored with another type or a missing
     * context yields the same 0 as an absent key.
     */
    public static int getValueInt(String keyParam) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getStaticContext());
            SharedPreferences.Editor editor = preferences.edit();
            int i = preferences.getInt(keyParam, 0);
            editor.apply();
            return i;
        } catch (Exception ex) {
            Log.e("", "SharedPrefHelper - int getValueString(String keyParam) : " + ex.toString());
        }
        return 0;
    }

    /**
     * Remove the saved value for the given key
     */
    public static void removeValue(String key) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getStaticContext());
            // Only this key is removed; later reads fall back to the getters' defaults.
            preferences.edit().remove(key).apply();
        } catch (Exception ex) {
            Log.e("", "SharedPrefHelper - removeValue() : " + ex.toString());
        }
    }
}
