/*
 * Registers the activity lifecycle tracker and initializes the Facebook SDK when the process
 * starts, then serves process-wide static state. That state is the current BaseActivity, fonts
 * loaded lazily, a favorites list and a set of chassis numbers mirrored to shared preferences
 * under "CHASSIS_NUMBERS".
 */
package carparts.online.bases;

import android.content.Context;
import android.graphics.Typeface;

import androidx.multidex.MultiDexApplication;

import carparts.online.models.viewModels.ProductModel;
import carparts.online.utils.SharedPrefHelper;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.HashSet;

public class BaseApplication extends MultiDexApplication {
    static BaseActivityLifecycle baseActivityLifecycle = new BaseActivityLifecycle();

    public static ArrayList<ProductModel> userFavorites = new ArrayList<>();


    /**
     * Returns null until the lifecycle callbacks have recorded a BaseActivity.
     */
    public static BaseActivity getCurrentActivity() {
        return (BaseActivity) baseActivityLifecycle.currentActivity;
    }

    public static Context getStaticContext() {
        return baseActivityLifecycle.currentActivity;
    }

    private static Typeface regularTypeface = null, boldTypeface = null, semiBoldTypeface = null;

    /**
     * Each font is loaded from assets once and reused for every later caller, whatever context is
     * passed.
     */
    public static Typeface getRegularTypeFace(Context context) {

        if(regularTypeface== null) {
            regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/sfuidisplay_regular.ttf");
        }
        return regularTypeface;
    }

    public static Typeface getBoldTypeFace(Context context) {
        if(boldTypeface== null) {
            boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/sfuidisplay_bold.ttf");
        }
        return boldTypeface;
    }

    public static Typeface getSemiBoldTypeFace(Context context) {
        if(semiBoldTypeface== null) {
            semiBoldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/sfuidisplay_semibold.ttf");
        }
        return semiBoldTypeface;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered in the application's onCreate, before activities start, so the tracker sees
        // the first BaseActivity.
        registerActivityLifecycleCallbacks(baseActivityLifecycle);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

    }


    /**
     * Replaces the in-memory set with the stored one. addChassisNo rewrites the stored value from
     * the in-memory set alone, so numbers stored earlier survive only if this has loaded them
     * first.
     */
    public static void readChassisNoFromDisk() {
        setChassisNoSet((HashSet<String>) SharedPrefHelper.getListValue("CHASSIS_NUMBERS"));
    }

    private static HashSet<String> chassisNoSet = new HashSet<>();

    private static void setChassisNoSet(HashSet<String> chassisNoSet) {
        BaseApplication.chassisNoSet = chassisNoSet;
    }

    public static HashSet<String> getChassisNoSet() {
        return chassisNoSet;
    }

    /**
     * A duplicate number leaves the set unchanged, but the stored copy is still rewritten.
     */
    public static void addChassisNo(String chassisNo) {
        chassisNoSet.add(chassisNo);
        SharedPrefHelper.removeValue("CHASSIS_NUMBERS");
        SharedPrefHelper.setValue("CHASSIS_NUMBERS", chassisNoSet);
    }

    /**
     * Empties both the in-memory set and the stored key.
     */
    public static void clearChassisNumbers() {
        chassisNoSet.clear();
        SharedPrefHelper.removeValue("CHASSIS_NUMBERS");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
