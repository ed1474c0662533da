/*
 * Drives the app's entry flows on Robolectric screens and checks both the UI and the stub backend:
 * splash routing, the intro pager, guest entry, e-mail, Google and Facebook sign-in, sign-up
 * validation, contract dialogs, password reset and log out. The private helpers are thin wrappers
 * over ScreenTestBase: press clicks and then idles, field and error read an ACAEditText and its
 * error text, and pref reads the default preferences. Tests share state through those preferences,
 * the static BaseApplication.userFavorites list, the user held by UserHelper, and the backend.
 * Several tests therefore seed the backend or the preferences before launching the first screen.
 */
package carparts.online.controllers.login;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import carparts.online.R;
import carparts.online.ScreenTestBase;
import carparts.online.bases.BaseApplication;
import carparts.online.components.ACAEditText;
import carparts.online.controllers.account.ChangePasswordFragment;
import carparts.online.controllers.dashboard.MainActivity;
import carparts.online.controllers.dashboard.MyAccountFragment;
import carparts.online.controllers.dashboard.homepage.HomepageFragment;
import carparts.online.controllers.splash.SplashActivity;
import carparts.online.controllers.viewpagers.intro.IntroContainerFragment;
import carparts.online.utils.UserHelper;

import org.junit.Test;

import java.util.Arrays;

import stubs.backend.ShopBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J1–J11: start routing, intro, guest entry, sign-in, sign-up, contracts, passwords, log out. */
public class AccessJobsTest extends ScreenTestBase {

    /** The app's preferences (SharedPrefHelper needs a started activity). */
    private static SharedPreferences prefs() {
        // Reads the application's default preferences directly, so a test can seed flags such as
        // the tutorial flag before any activity has started.
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    private static void press(View root, int id) {
        root.findViewById(id).performClick();
        // Idling after the click gives the work the click started time to run, so the next
        // assertion sees its effect rather than the old screen.
        idle(100);
    }

    private static ACAEditText field(View root, int id) {
        // The generic findViewById casts at this return, so an id that is not an ACAEditText fails
        // here with ClassCastException.
        return root.findViewById(id);
    }

    private static String error(View root, int id) {
        // Tests compare this with "" when a field has no error, so for those fields the error text
        // is expected to be empty rather than null.
        return field(root, id).getErrorText().toString();
    }

    private static String pref(String key) {
        // The empty default makes an absent key read the same as an empty one; j4 and j11 rely on
        // this when they assert "" to mean no token or user is stored.
        return prefs().getString(key, "");
    }

    private static View fragmentView(Activity a, Class<? extends androidx.fragment.app.Fragment> cls) {
        // The cast is needed to reach the fragment manager; the returned view is the fragment's
        // root, so callers can find its children by id.
        return waitForFragment((FragmentActivity) a, cls).getView();
    }

    private static Dialog waitForDialog(String title) {
        // Only an alias for dialogWith, kept so that the call sites read as waiting for a dialog
        // by its title.
        return dialogWith(title);
    }

    /** Pages through the intro with its continue button to the last page. */
    private static View introLastPage(Activity splash) {
        View root = fragmentView(splash, IntroContainerFragment.class);
        ViewPager2 pager = root.findViewById(R.id.viewPager);
        // The intro has three pages, so two presses of continue move the pager from page 0 to page
        // 2, the last one.
        assertEquals(3, pager.getAdapter().getItemCount());
        for (int page = 1; page <= 2; page++) {
            // The lambda needs an effectively final copy of the loop counter.
            int p = page;
            press(root, R.id.continue_button);
            // Waiting until the pager has reached page p keeps the next press from landing on a
            // page that is still changing.
            waitUntil("intro page " + p, () -> pager.getCurrentItem() == p);
        }
        return root;
    }

    private static Activity signupScreen() throws Exception {
        // The extra's key is LoginActivity's simple name and its value is ScreenType.SIGNUP, which
        // makes LoginActivity open on SignupFragment instead of the login form.
        return launch(new Intent(app(), LoginActivity.class).putExtra(LoginActivity.class.getSimpleName(), LoginActivity.ScreenType.SIGNUP));
    }

    private static void fillSignup(View root, String name, String surname, String email, String reference, String password, String again) {
        // The fields are filled in form order; signupValidationBranches passes "" for the
        // reference address to leave it blank.
        type(field(root, R.id.name).inputET, name);
        type(field(root, R.id.surname).inputET, surname);
        type(field(root, R.id.email).inputET, email);
        type(field(root, R.id.referenceMail).inputET, reference);
        type(field(root, R.id.password).inputET, password);
        type(field(root, R.id.password_again).inputET, again);
    }

    /** Opens the account tab of a main screen and taps the menu row with the given text. */
    private static void accountRow(Activity main, String row) {
        // Switches the bottom navigation to the account tab before looking for MyAccountFragment.
        main.findViewById(R.id.navigation_my_account).performClick();
        idle(100);
        View account = fragmentView(main, MyAccountFragment.class);
        RecyclerView list = account.findViewById(R.id.recycler_view);
        // Scrolling to the last item lays out the rows near the end of the menu, such as log out,
        // so tapText can find them.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(100);
        tapText(list, row);
    }

    @Test
    public void j1SplashRoutesByTutorialFlagAndToken() throws Exception {
        // With the tutorial flag set and no session stored, splash must route to LoginActivity,
        // and an FCM token is stored along the way.
        prefs().edit().putBoolean("FLOW_IS_PASSED_TUTORIAL", true).commit();
        launch(SplashActivity.class);
        assertTrue(nextActivity() instanceof LoginActivity);
        assertFalse(pref("FCM_TOKEN").isEmpty());

        // Signs the demo user in and favourites product 103 at the backend, so the second launch
        // of splash should reach MainActivity and fill userFavorites with 103.
        backendData(signInDemo(), "POST", "v1/profile/add_favorite", "{\"ProductId\":103}");
        launch(SplashActivity.class);
        assertTrue(nextActivity() instanceof MainActivity);
        assertEquals(103, (int) BaseApplication.userFavorites.get(0).getId());
    }

    @Test
    public void j2IntroPagesAskForNotificationsAndOpenLoginOrSignup() throws Exception {
        // No tutorial flag has been set here, so splash shows the intro pager.
        Activity splash = launch(SplashActivity.class);
        View root = introLastPage(splash);
        // On the last page the continue button stays INVISIBLE rather than GONE, and the button
        // row takes its place; the notification permission must already have been requested by
        // this point.
        assertEquals(View.VISIBLE, root.findViewById(R.id.last_page_buttons_view).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.continue_button).getVisibility());
        assertTrue(Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.POST_NOTIFICATIONS));

        // Both the sign-up and the login buttons open LoginActivity, each with its own fragment,
        // and passing the intro sets the tutorial flag.
        press(root, R.id.signup_button);
        fragmentView(nextActivity(), SignupFragment.class);
        press(root, R.id.login_button);
        fragmentView(nextActivity(), LoginFragment.class);
        assertTrue(prefs().getBoolean("FLOW_IS_PASSED_TUTORIAL", false));
    }

    @Test
    public void j3GuestEntryFromIntroAndLoginScreen() throws Exception {
        Activity splash = launch(SplashActivity.class);
        press(introLastPage(splash), R.id.continue_without_membership);
        // Guest entry from the intro finishes splash and starts MainActivity; the started intent
        // is checked by its class name.
        assertTrue(splash.isFinishing());
        assertTrue(prefs().getBoolean("FLOW_IS_PASSED_TUTORIAL", false));
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        Activity login = launch(LoginActivity.class);
        // The login screen's guest button also finishes its activity and opens the main screen on
        // the homepage.
        press(fragmentView(login, LoginFragment.class), R.id.continue_without_membership);
        assertTrue(login.isFinishing());
        fragmentView(nextActivity(), HomepageFragment.class);
    }

    @Test
    public void j4EmailSignInChecksFieldsThenStoresSessionAndFavourites() throws Exception {
        // Gives the demo user a favourite, then clears the preferences so that no session stored
        // by signInDemo is left over.
        backendData(signInDemo(), "POST", "v1/profile/add_favorite", "{\"ProductId\":103}");
        prefs().edit().clear().commit();
        Activity login = launch(LoginActivity.class);
        View root = fragmentView(login, LoginFragment.class);
        // Pressing with both fields empty flags both of them.
        press(root, R.id.login_button);
        assertEquals("boş olamaz", error(root, R.id.email));
        assertEquals("boş olamaz", error(root, R.id.password));

        type(field(root, R.id.email).inputET, "demo");
        type(field(root, R.id.password).inputET, "wrong1");
        press(root, R.id.login_button);
        // "demo" has no address form, so the e-mail check fails; the six-character password is not
        // the reason for this error.
        assertEquals("yanlış mail tipi", error(root, R.id.email));

        type(field(root, R.id.email).inputET, "demo@shop.example");
        press(root, R.id.login_button);
        // Well-formed input with the wrong password reaches the backend, which refuses it, and
        // TOKEN stays empty.
        waitForText(login, "E-posta adresi veya şifre hatalı");
        assertEquals("", pref("TOKEN"));

        // The e-mail field still holds the address typed above; only the password changes here.
        type(field(root, R.id.password).inputET, "demo123");
        press(root, R.id.login_button);
        assertTrue(nextActivity() instanceof MainActivity);
        assertFalse(pref("TOKEN").isEmpty());
        assertEquals("Deniz", UserHelper.getUser().getFirstName());
        assertEquals(103, (int) BaseApplication.userFavorites.get(0).getId());
    }

    @Test
    public void j5GoogleSignInLogsInAtTheBackend() throws Exception {
        // The system property selects the Google account used by the sign-in flow; clearing it in
        // finally keeps later tests in the same JVM from seeing it.
        System.setProperty("signin.google.account", "jane.doe@example.org");
        try {
            Activity login = launch(LoginActivity.class);
            press(fragmentView(login, LoginFragment.class), R.id.google_login);
            // The sign-in screen was started for a result, so the test feeds RESULT_OK back to it
            // in order to finish the flow.
            Intent signIn = shadowOf(login).peekNextStartedActivityForResult().intent;
            shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent());
            assertTrue(nextActivity() instanceof MainActivity);
            assertEquals("jane.doe@example.org", UserHelper.getUser().getEmail());
            assertEquals("Jane", UserHelper.getUser().getFirstName());
            assertFalse(pref("TOKEN").isEmpty());
        } finally {
            System.clearProperty("signin.google.account");
        }
    }

    @Test
    public void j6FacebookSignInLogsInAtTheBackend() throws Exception {
        // Unlike the Google flow, no activity result is fed back here; pressing the button alone
        // must reach the main screen.
        System.setProperty("signin.facebook.account", "sam.lee@example.org");
        try {
            Activity login = launch(LoginActivity.class);
            press(fragmentView(login, LoginFragment.class), R.id.facebook_login);
            assertTrue(nextActivity() instanceof MainActivity);
            assertEquals("sam.lee@example.org", UserHelper.getUser().getEmail());
            assertFalse(pref("TOKEN").isEmpty());
        } finally {
            System.clearProperty("signin.facebook.account");
        }
    }

    @Test
    public void j7CreateAccountNeedsTheTosBoxThenOpensMain() throws Exception {
        Activity a = signupScreen();
        View root = fragmentView(a, SignupFragment.class);
        fillSignup(root, "Ada", "Kaya", "ada.kaya@example.org", "demo@shop.example", "secret1", "secret1");
        TextView tos = root.findViewById(R.id.radio_accept_tos);
        // With the terms box not ticked, the terms text turns light_red and no activity is
        // started.
        press(root, R.id.signup_button);
        assertEquals(a.getResources().getColor(R.color.light_red), tos.getCurrentTextColor());
        assertNull(shadowOf(app()).peekNextStartedActivity());

        // Clicking the terms text ticks the box.
        tos.performClick();
        press(root, R.id.signup_button);
        assertTrue(nextActivity() instanceof MainActivity);
        assertEquals("Ada", UserHelper.getUser().getFirstName());
        // Logging in at the backend with the new credentials proves the account was created there,
        // not just in the app.
        assertTrue(backendData(null, "POST", "v1/auth/login", "{\"loginKey\":\"ada.kaya@example.org\",\"password\":\"secret1\"}").isJsonObject());
    }

    /** Sign-up checks: every empty field, bad e-mails, short passwords and a mismatch, all shown at once. */
    @Test
    public void signupValidationBranches() throws Exception {
        View root = fragmentView(signupScreen(), SignupFragment.class);
        press(root, R.id.signup_button);
        for (int id : new int[]{R.id.name, R.id.surname, R.id.email, R.id.password, R.id.password_again})
            assertEquals("boş olamaz", error(root, id));
        // The reference address is optional, so leaving it empty gives no error.
        assertEquals("", error(root, R.id.referenceMail));

        // "ada@" and "ref.example.org" both fail the e-mail check, and three-character passwords
        // fail the length check on both password fields.
        fillSignup(root, "Ada", "Kaya", "ada@", "ref.example.org", "abc", "abc");
        press(root, R.id.signup_button);
        assertEquals("", error(root, R.id.name));
        assertEquals("yanlış mail tipi", error(root, R.id.email));
        assertEquals("yanlış mail tipi", error(root, R.id.referenceMail));
        assertEquals("6 karakterden uzun olmalı", error(root, R.id.password));
        assertEquals("6 karakterden uzun olmalı", error(root, R.id.password_again));

        // An empty reference is accepted and six-character passwords pass the length check, so
        // only the mismatch between "abcdef" and "abcdeg" is reported, on both fields.
        fillSignup(root, "Ada", "Kaya", "ada@example.org", "", "abcdef", "abcdeg");
        press(root, R.id.signup_button);
        assertEquals("Parolalar uyuşmuyor", error(root, R.id.password));
        assertEquals("Parolalar uyuşmuyor", error(root, R.id.password_again));
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    @Test
    public void j8ContractTextsFromSignupAndAccountMenu() throws Exception {
        TextView tos = fragmentView(signupScreen(), SignupFragment.class).findViewById(R.id.radio_accept_tos);
        Spanned text = (Spanned) tos.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // Sorting the spans by their start offset puts them in reading order, so index i lines up
        // with words[i] and titles[i].
        Arrays.sort(spans, (x, y) -> text.getSpanStart(x) - text.getSpanStart(y));
        String[] words = {"Üyelik Sözleşmesini", "KVKK", "Gizlilik Politikası"};
        String[] titles = {"Üyelik Sözleşmesi", "Kişisel Verilerin Korunması", "Gizlilik Sözleşmesi"};
        for (int i = 0; i < 3; i++) {
            assertEquals(words[i], text.subSequence(text.getSpanStart(spans[i]), text.getSpanEnd(spans[i])).toString());
            // Each link opens a dialog with its own title, which is dismissed so that the next
            // lookup finds the next dialog.
            spans[i].onClick(tos);
            waitForDialog(titles[i]).dismiss();
        }

        Activity main = launch(MainActivity.class);
        // The account menu opens two further contract texts as dialogs.
        accountRow(main, "İptal ve İade Prosedürü");
        waitForDialog("İptal ve İade Prosedürü").dismiss();
        accountRow(main, "Bize Ulaşın");
        waitForDialog("Bize Ulaşın");
    }

    @Test
    public void j9ForgotPasswordRequestsACodeAndShowsTheAddress() throws Exception {
        Activity login = launch(LoginActivity.class);
        press(fragmentView(login, LoginFragment.class), R.id.forgot_password_TV);
        View root = fragmentView(login, ForgotPasswordFragment.class);
        // An empty e-mail is refused before any code is requested.
        press(root, R.id.reset_button);
        assertEquals("boş olamaz", error(root, R.id.email));

        type(field(root, R.id.email).inputET, "demo@shop.example");
        // The click is not followed by an idle, so the typing below happens while the request is
        // still running.
        root.findViewById(R.id.reset_button).performClick();
        // Typed on while the code is asked for: the next screen still names the address the code went to.
        type(field(root, R.id.email).inputET, "demo@shop.example.tr");
        fragmentView(login, RenewPasswordFragment.class);
        assertTrue(waitForText(login, "adresine gönderildi").getText().toString().contains("demo@shop.example adresine gönderildi"));
        assertNotNull(ShopBackend.lastResetLink());
    }

    @Test
    public void j10ResetPasswordFromTheMailedLink() throws Exception {
        // Requesting a reset code at the backend is what makes ShopBackend.lastResetLink available
        // for the link opened next.
        backendData(null, "POST", "v1/auth/create_reset_code", "{\"email\":\"demo@shop.example\"}");
        Activity main = openLink(ShopBackend.lastResetLink());
        View root = fragmentView(main, ChangePasswordFragment.class);
        // The link-driven reset hides the old-password field, so only the new password is asked
        // for.
        assertEquals(View.GONE, root.findViewById(R.id.old_password).getVisibility());
        type(field(root, R.id.new_password).inputET, "fresh99");
        type(field(root, R.id.new_password_again).inputET, "fresh99");
        press(root, R.id.change_pass_button);
        // The success panel is polled because it appears only after the backend has answered.
        waitUntil("success panel", () -> root.findViewById(R.id.success_container).isShown());

        // The panel's OK button leads to the login screen, where the new password must work.
        press(root, R.id.ok_button);
        Activity login = nextActivity();
        View form = fragmentView(login, LoginFragment.class);
        type(field(form, R.id.email).inputET, "demo@shop.example");
        type(field(form, R.id.password).inputET, "fresh99");
        press(form, R.id.login_button);
        assertTrue(nextActivity() instanceof MainActivity);
        assertFalse(pref("TOKEN").isEmpty());
    }

    @Test
    public void j11LogOutClearsTheSessionAndTheHeader() throws Exception {
        // Keeps the demo token so the test can show it is refused after log out.
        String token = signInDemo();
        Activity main = launch(MainActivity.class);
        accountRow(main, "Çıkış Yap");
        assertTrue(nextActivity() instanceof LoginActivity);
        // Log out empties both TOKEN and USER in the preferences.
        assertEquals("", pref("TOKEN"));
        assertEquals("", pref("USER"));
        // The backend now rejects the old token with an authorisation error instead of accepting
        // the request.
        assertTrue(backendText(token, "POST", "v1/profile/add_favorite", "{\"ProductId\":103}").contains("Yetki Hatası"));

        // The main activity is still reachable here; its account tab must hide the header and no
        // longer show the user's name.
        main.findViewById(R.id.navigation_my_account).performClick();
        idle(100);
        View account = fragmentView(main, MyAccountFragment.class);
        assertEquals(View.GONE, account.findViewById(R.id.header).getVisibility());
        assertNull(findText(account, "Deniz"));
    }
}
