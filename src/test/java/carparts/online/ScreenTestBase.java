package carparts.online;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import carparts.online.R;
import carparts.online.bases.BaseApplication;
import carparts.online.networking.ApiService;
import carparts.online.networking.ServiceCore;
import carparts.online.utils.UserHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.ShopBackend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs screens under Robolectric against the shop backend replacement, started once per sandbox
 * on a free loopback port. Each test starts from a fresh install: no preferences, no user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    protected static final ShopBackend backend = ShopBackend.start(0);

    static {
        System.setProperty("api.base.url", backend.baseUrl());
        System.setProperty("payment.result.url", backend.paymentResultUrl());
    }

    /** Lets requests still under way answer within this test, not in the next one. */
    @After
    public void settle() {
        long end = System.currentTimeMillis() + 400;
        while (System.currentTimeMillis() < end) idle(20);
    }

    @Before
    public void freshInstall() throws Exception {
        backend.reset();
        carparts.online.constants.GeneralConstant.CHECK = 12;
        carparts.online.constants.GeneralConstant.CHECKMSG = "";
        // a device always has an ANDROID_ID; every request sends it in the DEV_ID header
        android.provider.Settings.Secure.putString(app().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
        setStatic(UserHelper.class, "user", null);
        // ButterKnife drops every click until its posted re-enable runs; a test may end before it does
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        Field lifecycle = BaseApplication.class.getDeclaredField("baseActivityLifecycle");
        lifecycle.setAccessible(true);
        setField(lifecycle.get(null), "currentActivity", null);
        BaseApplication.userFavorites = new ArrayList<>();
        setStatic(BaseApplication.class, "chassisNoSet", new java.util.HashSet<String>());
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static void setField(Object target, String name, Object value) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> controllers = new java.util.HashMap<>();

    protected static <T extends Activity> T launch(Class<T> cls) {
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(cls, new Intent(app(), cls)).setup();
        controllers.put(c.get(), c);
        return c.get();
    }

    protected static Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<Activity> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(c.get(), c);
        return c.get();
    }

    /** Rotates the screen as Android does: the activity saves its state, goes, and comes back from it; returns the new one. */
    protected static Activity recreate(Activity a) {
        org.robolectric.android.controller.ActivityController<?> c = controllers.remove(a).recreate();
        controllers.put(c.get(), c);
        idle(100);
        return c.get();
    }

    /** Starts the activity the app asked for last, as Android would; null when it asked for none. */
    protected static Activity followStartedActivity() throws ClassNotFoundException {
        Intent next = shadowOf(app()).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : launch(next);
    }

    /** Opens a link as Android would (the activity whose intent filter takes it) and follows it on. */
    protected static Activity openLink(String url) throws ClassNotFoundException {
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).setPackage(app().getPackageName());
        android.content.pm.ActivityInfo target = app().getPackageManager().resolveActivity(view, 0).activityInfo;
        launch(view.setClassName(target.packageName, target.name));
        return nextActivity();
    }

    /** Runs the main looper for the given time of the app's clock, letting the backend answer. */
    protected static void idle(long millis) {
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            idle(100);
        }
        // an answer the backend has just given may still be on its way to the app
        // (runs what is due without moving the app's clock)
        long settled = System.currentTimeMillis() + 50;
        while (System.currentTimeMillis() < settled) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the app to start another activity and starts it. */
    protected static Activity nextActivity() throws ClassNotFoundException {
        Activity[] next = new Activity[1];
        waitUntil("a new activity", () -> {
            try {
                return (next[0] = followStartedActivity()) != null;
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        });
        return next[0];
    }

    protected static <T extends Fragment> T waitForFragment(FragmentActivity activity, Class<T> cls) {
        Object[] found = new Object[1];
        waitUntil(cls.getSimpleName(), () -> (found[0] = findFragment(activity.getSupportFragmentManager().getFragments(), cls)) != null);
        return cls.cast(found[0]);
    }

    private static Fragment findFragment(List<Fragment> fragments, Class<?> cls) {
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (cls.isInstance(f) && f.isAdded()) return f;
            Fragment child = f.isAdded() ? findFragment(f.getChildFragmentManager().getFragments(), cls) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** The shown TextView whose text contains the given words, or null. */
    protected static TextView findText(View root, String text) {
        if (root == null || !root.isShown()) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text))
            return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    protected static TextView waitForText(Activity activity, String text) {
        waitUntil("text \"" + text + "\"", () -> findText(activity.getWindow().getDecorView(), text) != null);
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** Taps a view as a finger would: a down and an up at its centre, sent through its window. */
    protected static void tap(View v) {
        // as a user would, wait until the loading overlay no longer covers the screen
        View progress = v.getRootView().findViewById(R.id.progress_view);
        if (progress != null) waitUntil("the loading overlay to go", () -> !progress.isShown());
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, x, y, 0);
        v.getRootView().dispatchTouchEvent(down);
        v.getRootView().dispatchTouchEvent(up);
        idle(40);
    }

    /** Waits for the shown text under root and taps it. */
    protected static void tapText(View root, String text) {
        waitUntil("text \"" + text + "\"", () -> findText(root, text) != null);
        tap(findText(root, text));
    }

    /** Taps the nearest clickable view holding the text (a list row, a button), then lets the looper run. */
    protected static void clickText(View root, String text) {
        waitUntil("text \"" + text + "\"", () -> findText(root, text) != null);
        View v = findText(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        idle(100);
    }

    /** Taps a button, then lets the looper run (ButterKnife takes one tap per frame). */
    protected static void pressButton(View root, int id) {
        root.findViewById(id).performClick();
        idle(100);
    }

    /** Waits until the app's requests are answered: its progress view is down. */
    protected static void waitForAnswers(Activity a) {
        idle(100);
        waitUntil("answers", () -> !a.findViewById(R.id.progress_view).isShown());
        idle(100);
    }

    /** The showing dialog that holds the text. */
    protected static View shownDialog(String text) {
        return dialogWith(text).getWindow().getDecorView();
    }

    /** The newest showing dialog that holds the text (a progress dialog may show over it). */
    protected static android.app.Dialog dialogWith(String text) {
        android.app.Dialog[] found = new android.app.Dialog[1];
        waitUntil("dialog " + text, () -> {
            List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--)
                if (shown.get(i).isShowing() && findText(shown.get(i).getWindow().getDecorView(), text) != null)
                    return (found[0] = shown.get(i)) != null;
            return false;
        });
        return found[0];
    }

    private static Object core;
    private static Object liveService;

    /** Lets the named ApiService calls fail as with no network (they go to a closed port); the others reach the backend. */
    protected static void failCalls(String... names) throws Exception {
        routeCalls("http://127.0.0.1:1/", names);
    }

    /** Sends the named ApiService calls to the server at baseUrl; the others reach the backend. */
    protected static void routeCalls(String baseUrl, String... names) throws Exception {
        java.lang.reflect.Method instance = ServiceCore.class.getDeclaredMethod("getInstance");
        instance.setAccessible(true);
        core = instance.invoke(null);
        java.lang.reflect.Field service = ServiceCore.class.getDeclaredField("service");
        service.setAccessible(true);
        if (liveService == null) liveService = service.get(core);
        Object live = liveService;
        ApiService routed = new retrofit2.Retrofit.Builder().baseUrl(baseUrl)
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build().create(ApiService.class);
        java.util.List<String> named = java.util.Arrays.asList(names);
        service.set(core, java.lang.reflect.Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class<?>[]{ApiService.class},
                (proxy, method, args) -> method.invoke(named.contains(method.getName()) ? routed : live, args)));
    }

    /** Every call reaches the backend again. */
    @org.junit.After
    public void liveCalls() throws Exception {
        if (liveService == null) return;
        java.lang.reflect.Field service = ServiceCore.class.getDeclaredField("service");
        service.setAccessible(true);
        service.set(core, liveService);
        liveService = null;
    }

    /** No showing dialog holds the text. */
    protected static void assertNoDialog(String text) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
            assertFalse(text, d.isShowing() && findText(d.getWindow().getDecorView(), text) != null);
    }

    /** Calls the backend as the token's holder; a body starting with "{" goes as JSON, else as a form. Returns the answer's text. */
    protected static String backendText(String token, String method, String path, String body) throws java.io.IOException {
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(path.startsWith("http") ? path : backend.baseUrl() + path)
                .header("Authorization", "Bearer " + (token == null ? "" : token));
        b.method(method, body == null ? null : okhttp3.RequestBody.create(okhttp3.MediaType.get(body.startsWith("{")
                ? "application/json" : "application/x-www-form-urlencoded"), body));
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(b.build()).execute()) {
            return r.body().string();
        }
    }

    /** As backendText, returning the answer's data. */
    protected static com.google.gson.JsonElement backendData(String token, String method, String path, String body) throws java.io.IOException {
        return com.google.gson.JsonParser.parseString(backendText(token, method, path, body)).getAsJsonObject().get("data");
    }

    /** Signs the demo user in at the backend and stores TOKEN and USER as the login screen does; returns the token. */
    protected static String signInDemo() throws java.io.IOException {
        com.google.gson.JsonObject s = backendData(null, "POST", "v1/auth/login", "{\"loginKey\":\"demo@shop.example\",\"password\":\"demo123\"}").getAsJsonObject();
        android.preference.PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("TOKEN", s.get("token").getAsString()).putString("USER", s.get("user").toString()).commit();
        return s.get("token").getAsString();
    }

    protected static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
    }
}
