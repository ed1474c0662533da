/*
 * Tracks the most recent BaseActivity that the system reports as created, started, resumed or
 * paused, and ignores every other activity type, so currentActivity is either null or a
 * BaseActivity. BaseApplication registers it and reads the field for its static accessors.
 */
package carparts.online.bases;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class BaseActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    Activity currentActivity = null;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        if (activity instanceof BaseActivity)
            currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity instanceof BaseActivity)
            currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof BaseActivity)
            currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof BaseActivity)
            currentActivity = activity;
    }

    /**
     * Stop and destroy leave the field as it is, so it keeps the last activity recorded.
     */
    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
