package carparts.online.utils;

import android.util.Log;

/**
 * Single sink for the app's event logs. Events go to the Android log under the tag "LogMe".
 */
public class LogMe {
    private static final String TAG = "LogMe";
    private static LogMe instance;

    private LogMe() {
    }

    public static synchronized LogMe getInstance() {
        if (instance == null) {
            instance = new LogMe();
        }
        return instance;
    }

    public void logEvent(String event, String message) {
        Log.i(TAG, event + ": " + message);
    }
}
