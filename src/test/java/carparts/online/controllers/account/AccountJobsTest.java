/*
 * Drives the account tab of MainActivity and the screens it opens under Robolectric, against the
 * shared backend stub, and checks both what the screens show and what the backend ends up holding.
 * Most tests start with account(), which signs the demo user in, launches MainActivity and opens
 * the account tab; menu() then walks the RecyclerView menus to reach a screen. Orders, addresses
 * and notifications are set up by direct HTTP calls through backendData and backendText with the
 * stored token, and read back the same way after the screen acts. Some tests remake a fragment's
 * view or recreate the activity to check that lists are not filled twice and forms keep their
 * state. Others bind one recycled adapter holder to several items in turn.
 */
package carparts.online.controllers.account;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.ScreenTestBase;
import carparts.online.components.ACAEditText;
import carparts.online.components.ACASpinner;
import carparts.online.controllers.account.address.AddAddressFragment;
import carparts.online.controllers.account.address.ListAddressesFragment;
import carparts.online.controllers.account.myOrders.MyOrdersFragment;
import carparts.online.controllers.account.myOrders.OrderDetailFragment;
import carparts.online.controllers.account.myOrders.RefundFragment;
import carparts.online.controllers.dashboard.MainActivity;
import carparts.online.controllers.dashboard.MyAccountFragment;
import carparts.online.controllers.login.LoginActivity;
import carparts.online.controllers.product.CategoryProductListActivity;
import carparts.online.controllers.product.ProductDetailActivity;
import carparts.online.controllers.splash.SplashActivity;
import carparts.online.adapters.CouponListAdapter;
import carparts.online.adapters.OrderDetailListAdapter;
import carparts.online.adapters.OrderListAdapter;
import carparts.online.models.Coupon;
import carparts.online.models.Notification;
import carparts.online.models.Order;
import carparts.online.models.OrderItem;
import carparts.online.models.requestModels.DynamicFilterBody;
import carparts.online.utils.TCKNValidate;
import carparts.online.widget.ItemListDialogFragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J41–J51: the account tab and the screens it opens, and the rules they rest on. */
public class AccountJobsTest extends ScreenTestBase {
    /**
     * Bearer token of the demo user, set by account(); order() and backendOrder() send it, so they
     * only work after account() has run in the same test.
     */
    private String token;

    /** Signs the demo user in and opens the account tab. */
    private MainActivity account() throws Exception {
        // The sign-in comes before the launch, so TOKEN and USER are already in the default
        // preferences when MainActivity starts.
        token = signInDemo();
        MainActivity main = launch(MainActivity.class);
        // A plain performClick on the bottom navigation item; unlike tap(), it does not wait for a
        // loading overlay.
        main.findViewById(R.id.navigation_my_account).performClick();
        // Only used as a wait: it blocks for up to 30 s of wall time until MyAccountFragment is
        // added.
        screen(main, MyAccountFragment.class);
        return main;
    }

    /** Makes the fragment's view again, as when the fragment comes back from the back stack. */
    private static void remakeView(FragmentActivity a, Fragment f) {
        // Detach drops the fragment's view but keeps the instance and its arguments; attach then
        // creates a new view. commitNow runs each step at once, so the caller can read the new
        // view on the next line.
        a.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
    }

    private static View screen(FragmentActivity a, Class<? extends Fragment> cls) {
        // waitForFragment searches child fragment managers too and takes the newest added match;
        // requireView throws if that fragment has no view yet.
        return waitForFragment(a, cls).requireView();
    }

    /** Taps a row of a menu list (its rows take taps as touches), scrolling it into view. */
    private static void menu(FragmentActivity a, Class<? extends Fragment> cls, String row) {
        // The list is looked up once; later scrolling and taps all act on this same RecyclerView.
        RecyclerView list = screen(a, cls).findViewById(R.id.recycler_view);
        // findText only sees shown, bound rows, so each failed check scrolls 100 px down, and
        // waitUntil idles the looper 100 ms before checking again. A row that never appears ends
        // in waitUntil's 30 s time-out.
        waitUntil("row " + row, () -> {
            if (findText(list, row) != null) return true;
            list.scrollBy(0, 100);
            return false;
        });
        // The loop climbs from the TextView to the list's direct child, the row itself, because
        // getChildAdapterPosition accepts only direct children of the list.
        View item = findText(list, row);
        while (item.getParent() != list) item = (View) item.getParent();
        // Scrolls the row's adapter position into view, then idles so the layout pass runs before
        // the row is tapped.
        list.scrollToPosition(list.getChildAdapterPosition(item));
        idle(100);
        // The text is looked up again instead of reusing item, since the layout after scrolling
        // may have rebound or moved the views.
        tap(findText(list, row));
    }

    /**
     * The id must belong to an ACAEditText; any other view type makes the inferred cast throw.
     */
    private static ACAEditText field(View form, int id) {
        return form.findViewById(id);
    }

    private static String error(View form, int id) {
        View v = form.findViewById(id);
        // Spinners and text fields keep their error text in different classes, so the view's
        // runtime type picks the getter; other view types throw ClassCastException. Tests compare
        // with "" where no error shows, so a field with no error gives an empty text here.
        return (v instanceof ACASpinner ? ((ACASpinner) v).getErrorText() : ((ACAEditText) v).getErrorText()).toString();
    }

    private static void fill(View form, int id, String text) {
        // Types into the inner inputET through type(), which focuses it before setting the text.
        type(field(form, id).inputET, text);
    }

    /** Opens a spinner's list and taps the item. */
    private static void pick(FragmentActivity a, View form, int spinnerId, String item) {
        // A one-slot array, because the lambda below can only capture effectively final locals.
        View[] list = new View[1];
        waitUntil("spinner items", () -> {
            // Each attempt clicks the spinner's focusContainer to open its ItemListDialogFragment
            // and idles 100 ms; the click is repeated until a dialog shows the item, since the
            // items may still be loading.
            form.findViewById(spinnerId).findViewById(R.id.focusContainer).performClick();
            idle(100);
            // Only the activity's top-level fragments are searched; when several dialogs hold the
            // item, the last one in the list wins.
            for (Fragment f : a.getSupportFragmentManager().getFragments())
                if (f instanceof ItemListDialogFragment && f.getView() != null && findText(f.getView(), item) != null) list[0] = f.getView();
            return list[0] != null;
        });
        // clickText climbs from the item's text to its clickable row and clicks that.
        clickText(list[0], item);
    }

    private JsonObject backendOrder(int id) throws Exception {
        // Reads the order straight from the backend as the demo user, to see the status a screen
        // action left behind.
        return backendData(token, "GET", "v1/order/my_orders/" + id, null).getAsJsonObject();
    }

    /** A placed order of product 101, paid by wire, or by card through the bank's 3-D page; returns its id. */
    private int order(boolean card) throws Exception {
        // Builds the order the way the app would, one call feeding the next: product 101 goes into
        // the cart, the new address id goes into create_order, and the order id goes into
        // make_payment.
        backendData(token, "POST", "v1/Cart/add_item_to_cart", "{\"productId\":101,\"quantity\":1}");
        int address = backendData(token, "POST", "v1/address/add", "{\"firstName\":\"Deniz\",\"lastName\":\"Yılmaz\","
                + "\"phoneNumber\":\"5551112233\",\"state\":\"İstanbul\",\"city\":\"Kadıköy\",\"neighborhood\":\"Moda Cad. 1\"}").getAsJsonObject().get("id").getAsInt();
        int id = backendData(token, "POST", "v1/order/create_order", "{\"ShipmentAddressId\":" + address
                + ",\"ShipmentAddressAndBillingAddressSame\":true}").getAsJsonObject().get("id").getAsInt();
        // paymentMethodId 1 sends a card object, and 2 sends none. The form HTML is read in both
        // cases but is only parsed for a card.
        String form = backendData(token, "POST", "v1/payment/make_payment", "{\"orderId\":" + id + ",\"shipmentProviderId\":1,\"paymentMethodId\":"
                + (card ? "1,\"creditCard\":{\"cardNumber\":\"4543600000000003\",\"cardExpireMonth\":\"12\",\"cardExpireYear\":\"35\","
                + "\"cardCvv\":\"123\",\"ownerName\":\"Deniz Yılmaz\"}}" : "2}")).getAsJsonObject().get("threeDPaymentFormHtml").getAsString();
        if (card) {
            // The form's action attribute is the bank's 3-D page. The code shown on that page
            // inside the element with id "sms" is posted as code=… to the same URL, with
            // "payment/3d_secure/" replaced by "payment_result/". For example,
            // …/payment/3d_secure/5 becomes …/payment_result/5.
            Matcher bank = Pattern.compile("action=\"([^\"]+)\"").matcher(form);
            assertTrue(bank.find());
            // Sent with a null token, so backendText sends the Authorization header as "Bearer "
            // followed by an empty token.
            Matcher sms = Pattern.compile("id=\"sms\">(\\d+)<").matcher(backendText(null, "GET", bank.group(1), null));
            assertTrue(sms.find());
            // The answer to this post is not checked; the refund test later relies on the order
            // having been paid.
            backendText(null, "POST", bank.group(1).replace("payment/3d_secure/", "payment_result/"), "code=" + sms.group(1));
        }
        return id;
    }

    /** From the account tab: my orders, then the order's row; returns the detail screen once loaded. */
    private static View orderDetail(MainActivity main, int id) {
        // Opens the orders list from the account menu; the order must already exist at the
        // backend.
        menu(main, MyAccountFragment.class, "Siparişlerim");
        // The shown order code is "CP" plus the id padded to six digits, so id 42 gives
        // "CP000042".
        String code = String.format("CP%06d", id);
        tapText(screen(main, MyOrdersFragment.class).findViewById(R.id.recycler_view), code);
        View detail = screen(main, OrderDetailFragment.class);
        // Waits on the detail's own order_no field, so the order's data has arrived and not just
        // the fragment.
        waitUntil("order code", () -> findText(detail.findViewById(R.id.order_no), code) != null);
        return detail;
    }

    private static String clipboard() {
        // Takes the text of the first item of the primary clip. With nothing copied,
        // getPrimaryClip gives no clip and this line throws instead of failing an assertion.
        return ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void j41AccountMenuShowsTheSignedInUsersName() throws Exception {
        MainActivity main = account();
        View menu = screen(main, MyAccountFragment.class);
        // The full name comes from the USER json that signInDemo stored.
        assertEquals("Deniz Yılmaz", ((TextView) menu.findViewById(R.id.user_fullname)).getText().toString());
        // The menu's view is made again, as when it comes back from the back stack: each row once.
        MyAccountFragment account = waitForFragment(main, MyAccountFragment.class);
        remakeView(main, account);
        // Eight rows after the view is remade shows the menu rows were not appended a second time
        // to those of the first view.
        assertEquals(8, ((RecyclerView) account.requireView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void j42AddressesAddWithIdChecksEditAndDelete() throws Exception {
        MainActivity main = account();
        // Each menu() call waits for the given fragment before looking up its row, so the two
        // calls run in order, one screen after another.
        menu(main, MyAccountFragment.class, "Hesap Ayarları");
        menu(main, AccountSettingsFragment.class, "Adres Bilgilerim");
        pressButton(screen(main, ListAddressesFragment.class), R.id.fab);

        View form = screen(main, AddAddressFragment.class);
        // The city's inner EditText is not a text editor: a city can only be picked from the list,
        // not typed.
        assertFalse(((EditText) form.findViewById(R.id.city).findViewById(R.id.inputET)).onCheckIsTextEditor());
        // Saving the empty form sets per-field errors; id_number's error stays empty at this
        // point.
        pressButton(form, R.id.save_button);
        assertEquals("boş olamaz", error(form, R.id.name));
        assertEquals("Seçiniz.", error(form, R.id.city));
        assertEquals("", error(form, R.id.id_number));
        fill(form, R.id.address_title, "İş");
        fill(form, R.id.name, "Deniz");
        fill(form, R.id.surname, "Yılmaz");
        fill(form, R.id.phone, "5551112233");
        fill(form, R.id.address, "Kızılay Cad. 5");
        pick(main, form, R.id.city, "Ankara");
        pick(main, form, R.id.district, "Çankaya");
        // "10000000147" fails the check-digit test (isTCKN rejects it in tcknAndVknCheckDigits),
        // so saving marks id_number.
        fill(form, R.id.id_number, "10000000147");
        pressButton(form, R.id.save_button);
        assertEquals("kontrol ediniz.", error(form, R.id.id_number));
        // After switching to the corporate segment, id_number is checked by the other rule: empty
        // gives the empty-field error, "1234567891" fails, and "1234567890" passes, matching
        // isVKNV below.
        pressButton(form, R.id.segmentKurumsal);
        fill(form, R.id.id_number, "");
        pressButton(form, R.id.save_button);
        assertEquals("boş olamaz", error(form, R.id.id_number));
        fill(form, R.id.id_number, "1234567891");
        pressButton(form, R.id.save_button);
        assertEquals("kontrol ediniz.", error(form, R.id.id_number));
        fill(form, R.id.id_number, "1234567890");
        pressButton(form, R.id.save_button);
        waitForText(main, "Adres başarıyla kaydedildi.");
        // The district picked in the form ("Çankaya") is stored in the backend's "city" field, and
        // the corporate segment is stored as invoiceType "Corporate".
        JsonObject saved = backendData(token, "GET", "v1/address/list", null).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("Çankaya", saved.get("city").getAsString());
        assertEquals("Corporate", saved.get("invoiceType").getAsString());

        View list = screen(main, ListAddressesFragment.class);
        clickText(list, "İş");
        View edit = screen(main, AddAddressFragment.class);
        // The edit form fills itself from the stored address after it opens, so the test waits for
        // the address line before changing any field.
        waitUntil("prefilled form", () -> "Kızılay Cad. 5".equals(field(edit, R.id.address).getInputText()));
        // The city spinner shows "Ankara", which the backend keeps in its "state" field.
        assertEquals("Ankara", ((ACASpinner) edit.findViewById(R.id.city)).getInputText().toString());
        fill(edit, R.id.name, "Ada");
        // Lets the form's outstanding requests finish, then waits below until the private
        // selectedDistrictModel is set; the save is pressed only after that field holds the stored
        // district.
        waitForAnswers(main);
        AddAddressFragment editing = waitForFragment(main, AddAddressFragment.class);
        waitUntil("the stored district matched", () -> {
            try {
                java.lang.reflect.Field f = AddAddressFragment.class.getDeclaredField("selectedDistrictModel");
                f.setAccessible(true);
                return f.get(editing) != null;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
        // The update must reach the backend with the new first name; this is checked after the
        // success text appears.
        pressButton(edit, R.id.save_button);
        waitForText(main, "Adres başarıyla güncellendi.");
        assertEquals("Ada", backendData(token, "GET", "v1/address/list", null).getAsJsonArray().get(0).getAsJsonObject().get("firstName").getAsString());

        // Back on the address list, the row shows again before its delete button is pressed.
        waitUntil("address row", () -> findText(list, "İş") != null);
        // findViewById returns the first delete button in the list; with a single address, that is
        // the button of the "İş" row.
        pressButton(list, R.id.delete);
        waitUntil("no address left", () -> findText(list, "İş") == null);
        assertEquals(0, backendData(token, "GET", "v1/address/list", null).getAsJsonArray().size());
    }

    @Test
    public void j42AddressFormComesBackWhenItsViewOrTheScreenIsMadeAgain() throws Exception {
        MainActivity main = account();
        // The address is created straight at the backend as corporate, so the edit form has to
        // open with segmentKurumsal checked.
        backendData(token, "POST", "v1/address/add", "{\"name\":\"Ev\",\"firstName\":\"Deniz\",\"lastName\":\"Yılmaz\",\"phoneNumber\":\"5551112233\","
                + "\"state\":\"Ankara\",\"city\":\"Çankaya\",\"neighborhood\":\"Kızılay Cad. 5\",\"invoiceType\":\"Corporate\",\"idNumber\":\"1234567890\"}");
        menu(main, MyAccountFragment.class, "Hesap Ayarları");
        menu(main, AccountSettingsFragment.class, "Adres Bilgilerim");
        View list = screen(main, ListAddressesFragment.class);
        waitUntil("address row", () -> findText(list, "Ev") != null);
        clickText(list, "Ev");
        AddAddressFragment edit = waitForFragment(main, AddAddressFragment.class);
        // The form's view is made again, as when the form comes back from the back stack.
        remakeView(main, edit);
        // The new view must show the corporate segment again; a view built only from the layout's
        // defaults would not.
        assertTrue(((RadioButton) edit.requireView().findViewById(R.id.segmentKurumsal)).isChecked());
        // The device turns before the form's answers are in: the edit form comes back, still
        // editing the corporate address, and the answers for the old form go nowhere.
        View restored = screen((MainActivity) recreate(main), AddAddressFragment.class);
        // After recreate the fragment manager brings back the AddAddressFragment, and its restored
        // view must still mark the corporate segment.
        assertTrue(((RadioButton) restored.findViewById(R.id.segmentKurumsal)).isChecked());
    }

    @Test
    public void tcknAndVknCheckDigits() {
        // For the 11-digit check, changing the last digit (…146 to …147) or the tenth (…146 to
        // …136) of a passing number makes it fail, as do ten digits or a letter in place of a
        // digit.
        assertTrue(TCKNValidate.isTCKN("10000000146"));
        assertFalse(TCKNValidate.isTCKN("10000000147"));
        assertFalse(TCKNValidate.isTCKN("10000000136"));
        assertFalse(TCKNValidate.isTCKN("1000000014"));
        assertFalse(TCKNValidate.isTCKN("1000000014a"));
        // For the 10-digit check, "…7" passes and "…8" fails on the last digit alone, and an
        // 11-digit input fails.
        assertTrue(TCKNValidate.isVKNV("1234567890"));
        assertTrue(TCKNValidate.isVKNV("9876543217"));
        assertFalse(TCKNValidate.isVKNV("9876543218"));
        assertFalse(TCKNValidate.isVKNV("12345678901"));
    }

    @Test
    public void j43ChangePasswordWithItsRules() throws Exception {
        MainActivity main = account();
        menu(main, MyAccountFragment.class, "Hesap Ayarları");
        menu(main, AccountSettingsFragment.class, "Şifre Değişikliği");
        View form = screen(main, ChangePasswordFragment.class);
        // Submitting empty sets the empty-field error on both the old and the new password.
        pressButton(form, R.id.change_pass_button);
        assertEquals("boş olamaz", error(form, R.id.old_password));
        assertEquals("boş olamaz", error(form, R.id.new_password));
        fill(form, R.id.old_password, "demo123");
        // Five characters fail the length rule and six pass; the length error is shown on
        // new_password_again. With "abcde" and "abcdef" the lengths then pass and the mismatch is
        // marked on both fields.
        fill(form, R.id.new_password, "abcde");
        fill(form, R.id.new_password_again, "abcde");
        pressButton(form, R.id.change_pass_button);
        assertEquals("6 karakterden uzun olmalı", error(form, R.id.new_password_again));
        fill(form, R.id.new_password_again, "abcdef");
        pressButton(form, R.id.change_pass_button);
        assertEquals("Parolalar uyuşmuyor", error(form, R.id.new_password));
        assertEquals("Parolalar uyuşmuyor", error(form, R.id.new_password_again));

        fill(form, R.id.new_password, "abcdef");
        pressButton(form, R.id.change_pass_button);
        waitUntil("success panel", () -> form.findViewById(R.id.success_container).isShown());
        assertFalse(form.findViewById(R.id.main_container).isShown());
        // A backend login with the new password returns a token, so the change really reached the
        // backend.
        assertTrue(backendText(null, "POST", "v1/auth/login", "{\"loginKey\":\"demo@shop.example\",\"password\":\"abcdef\"}").contains("token"));
        // The device turns: the change form comes back, still asking for the old password.
        assertTrue(screen((MainActivity) recreate(main), ChangePasswordFragment.class).findViewById(R.id.old_password).isShown());
    }

    @Test
    public void j44DeleteAccount() throws Exception {
        MainActivity main = account();
        menu(main, MyAccountFragment.class, "Hesap Ayarları");
        menu(main, AccountSettingsFragment.class, "Hesabımı Sil");
        // Confirms deletion in the dialog, which must then start LoginActivity.
        clickText(shownDialog("Hesabın Silinecek"), "Hesabı sil");
        assertTrue(nextActivity() instanceof LoginActivity);
        // With null as the default, getting "" back means TOKEN is still stored but emptied, not
        // removed.
        assertEquals("", android.preference.PreferenceManager.getDefaultSharedPreferences(app()).getString("TOKEN", null));
        // The old password no longer logs in: the backend's answer contains the error word
        // "hatalı".
        assertTrue(backendText(null, "POST", "v1/auth/login", "{\"loginKey\":\"demo@shop.example\",\"password\":\"demo123\"}").contains("hatalı"));
    }

    @Test
    public void j45MyCouponsTapCopiesTheCode() throws Exception {
        MainActivity main = account();
        menu(main, MyAccountFragment.class, "İndirim Kuponlarım");
        View list = screen(main, MyCouponsFragment.class);
        // The validity text shows once the coupon list has loaded, so the absence check on the
        // next line is not made too early.
        waitForText(main, "Geçerlilik Süresi 31.12.2030");
        assertNull(findText(list, "ESKI20"));
        // clickText climbs to the clickable coupon row; the row's click copies the code and shows
        // "Kopyalandı.".
        clickText(list, "HOSGELDIN10");
        waitForText(main, "Kopyalandı.");
        assertEquals("HOSGELDIN10", clipboard());
    }

    @Test
    public void j45APercentageCouponOnARecycledRowShowsNoMoneyAmount() throws Exception {
        MainActivity main = account();
        ArrayList<Coupon> coupons = new ArrayList<>();
        // The first coupon is a fixed amount and the second a percentage; binding both to one
        // holder checks that the amount text set for the first is cleared for the second.
        coupons.add(new Gson().fromJson("{\"code\":\"INDIRIM50\",\"discountType\":\"Amount\",\"discountAmount\":50,\"validUntil\":\"2030-12-31T00:00:00\"}", Coupon.class));
        coupons.add(new Gson().fromJson("{\"code\":\"HOSGELDIN10\",\"discountType\":\"Percentage\",\"discountAmount\":10,\"validUntil\":\"2030-12-31T00:00:00\"}", Coupon.class));
        // A no-op click listener, because only binding is tested here.
        CouponListAdapter adapter = new CouponListAdapter(coupons, (holder, coupon, position) -> { });
        // A bare FrameLayout in the activity's context serves only as the parent for inflating the
        // row.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(main), 0);
        TextView amount = row.itemView.findViewById(R.id.coupon_amount);
        adapter.onBindViewHolder(row, 0);
        assertFalse(amount.getText().toString().isEmpty());
        adapter.onBindViewHolder(row, 1);
        assertEquals("", amount.getText().toString());
    }

    @Test
    public void j46NotificationsListMarkSeenAndOpenTheOrder() throws Exception {
        MainActivity main = account();
        // A wire-transfer order makes the notification whose row is clicked below; it needs the
        // token from account().
        int id = order(false);
        menu(main, MyAccountFragment.class, "Bildirimler");
        // Clicking the notification opens its order's detail inside MainActivity rather than
        // starting an activity.
        clickText(screen(main, NotificationListFragment.class), "Siparişin alındı");
        View detail = screen(main, OrderDetailFragment.class);
        waitUntil("order code", () -> findText(detail, String.format("CP%06d", id)) != null);
        // The first notification in the backend's list is the one clicked, and opening it marked
        // it as seen.
        assertTrue(backendData(token, "GET", "v1/notification/user_notifications", null).getAsJsonArray().get(0).getAsJsonObject().get("isSeen").getAsBoolean());
    }

    @Test
    public void notificationActionsRouteByPrefix() throws Exception {
        MainActivity main = account();
        menu(main, MyAccountFragment.class, "Bildirimler");
        NotificationListFragment fragment = waitForFragment(main, NotificationListFragment.class);
        // Calls onNotificationClicked directly with a hand-made Notification; the null holder and
        // position 0 show that the routing reads only the action.
        Notification n = new Notification();
        n.setAction("product_page/104");
        fragment.onNotificationClicked(null, n, 0);
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // "product_page/104" starts ProductDetailActivity with the id after the slash as
        // PRODUCT_ID.
        assertEquals(104, product.getIntExtra("PRODUCT_ID", 0));

        // "filter_page/" is followed by Base64 of a JSON filter; NO_WRAP keeps line breaks out of
        // the action. It starts CategoryProductListActivity with list type 39 and the JSON read
        // back into a DynamicFilterBody.
        n.setAction("filter_page/" + Base64.encodeToString("{\"Keyword\":\"fren\"}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        fragment.onNotificationClicked(null, n, 0);
        Intent filter = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryProductListActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals(39, filter.getIntExtra("PRODUCT_LIST_TYPE", 0));
        assertEquals("fren", ((DynamicFilterBody) filter.getSerializableExtra("PRODUCT_LIST_QUERY")).getKeyword());

        // A null action starts nothing and does not throw; "order_detail/7" also starts no
        // activity.
        n.setAction(null);
        fragment.onNotificationClicked(null, n, 0);
        n.setAction("order_detail/7");
        fragment.onNotificationClicked(null, n, 0);
        // The queue must be empty after both calls, so neither the null nor the order_detail
        // action started an activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        // The order_detail action opens OrderDetailFragment inside MainActivity instead.
        waitForFragment(main, OrderDetailFragment.class);
    }

    @Test
    public void j47MyOrdersAndAnOrdersDetail() throws Exception {
        MainActivity main = account();
        View detail = orderDetail(main, order(false));
        // The orders list's summary text counts the one placed order.
        waitForText(main, "Toplam 1 sipariş bulundu.");
        // For a fresh wire order, the payment_type field shows the order's state text, and the
        // phone comes from the order's address.
        assertEquals("Siparişin alındı", ((TextView) detail.findViewById(R.id.payment_type)).getText().toString());
        assertEquals("5551112233", ((TextView) detail.findViewById(R.id.phone)).getText().toString());
        // The detail's view is made again, as when it comes back from the back stack: its item is listed once.
        OrderDetailFragment shown = waitForFragment(main, OrderDetailFragment.class);
        remakeView(main, shown);
        // The remade view loads the order again, so the test waits for its answers before counting
        // the items.
        waitForAnswers(main);
        assertEquals(1, ((RecyclerView) shown.requireView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // The device turns: the same order's detail comes back.
        View again = screen((MainActivity) recreate(main), OrderDetailFragment.class);
        // The old view still holds the first order code, and the recreated screen must show that
        // same code.
        waitUntil("order code again", () -> findText(again.findViewById(R.id.order_no), ((TextView) detail.findViewById(R.id.order_no)).getText().toString()) != null);
    }

    /** J47: a recycled order row of an order with no updates shows no status but its product's image; a recycled item row
     *  with no product shows no product; an item cut by less than a lira shows its old price. */
    @Test
    public void j47RecycledOrderRowsShowTheirOwnStatusProductAndSmallDiscounts() throws Exception {
        MainActivity main = account();
        android.view.ViewGroup parent = new android.widget.FrameLayout(main);
        ArrayList<Order> orders = new ArrayList<>();
        // The first order has an update and an item with no product; the second has a product but
        // no status or updates.
        orders.add(new Gson().fromJson("{\"code\":\"CP000001\",\"totalDiscountedPrice\":10,\"status\":\"PaymentConfirmed\",\"updates\":[{\"note\":\"Ödeme onaylandı\"}],\"orderItems\":[{\"quantity\":1}]}", Order.class));
        orders.add(new Gson().fromJson("{\"code\":\"CP000002\",\"totalDiscountedPrice\":20,\"orderItems\":[{\"quantity\":1,\"product\":{\"name\":\"Ön Fren Balatası\"}}]}", Order.class));
        // Binding order 0 and then order 1 to one holder checks that each bind sets the icon and
        // status again instead of keeping the previous row's values.
        OrderListAdapter list = new OrderListAdapter(orders);
        RecyclerView.ViewHolder row = list.onCreateViewHolder(parent, 0);
        list.onBindViewHolder(row, 0);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.first_product_icon).getVisibility());
        list.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.first_product_icon).getVisibility());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.order_status)).getText().toString());
        assertNull(((ImageView) row.itemView.findViewById(R.id.order_status_icon)).getDrawable());

        ArrayList<OrderItem> items = new ArrayList<>();
        // Three items bound in turn: one with a product, one with none, and one cut from 99.9 to
        // 99.4.
        items.add(new Gson().fromJson("{\"quantity\":1,\"product\":{\"name\":\"Ön Fren Balatası\",\"price\":850,\"discountedPrice\":765}}", OrderItem.class));
        items.add(new Gson().fromJson("{\"quantity\":1}", OrderItem.class));
        // The cut of 99.9 − 99.4 = 0.5 is below one lira, yet old_price must still be shown.
        items.add(new Gson().fromJson("{\"quantity\":1,\"product\":{\"name\":\"Silecek Lastiği\",\"price\":99.9,\"discountedPrice\":99.4}}", OrderItem.class));
        OrderDetailListAdapter detail = new OrderDetailListAdapter(items, false);
        row = detail.onCreateViewHolder(parent, 0);
        detail.onBindViewHolder(row, 0);
        detail.onBindViewHolder(row, 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.brand)).getText().toString());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.discounted_price)).getText().toString());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.old_price).getVisibility());
        // Before this bind, the item with no product left brand and discounted price empty and
        // old_price hidden; this bind must make old_price visible again.
        detail.onBindViewHolder(row, 2);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.old_price).getVisibility());
    }

    @Test
    public void j48ReportAWireTransferAsPaid() throws Exception {
        MainActivity main = account();
        int id = order(false);
        View detail = orderDetail(main, id);
        // The confirm button only shows once the wire order's detail has loaded.
        waitUntil("confirm button", () -> detail.findViewById(R.id.btnConfirmPayment).isShown());
        pressButton(detail, R.id.btnConfirmPayment);
        waitForText(main, "Ödeme onaylandı");
        // A single report moves the order to AwaitingWireConfirmation at the backend.
        assertEquals("AwaitingWireConfirmation", backendOrder(id).get("status").getAsString());

        // After the first report the orders list is shown again, so the same order is opened once
        // more.
        tapText(screen(main, MyOrdersFragment.class).findViewById(R.id.recycler_view), String.format("CP%06d", id));
        View again = screen(main, OrderDetailFragment.class);
        waitUntil("confirm button again", () -> again.findViewById(R.id.btnConfirmPayment).isShown());
        pressButton(again, R.id.btnConfirmPayment);
        // After the second report the detail screen leaves the window; the test waits for this
        // before reading the backend.
        waitUntil("second report taken", () -> !again.isAttachedToWindow());
        // Each report adds one update with this status, so two reports leave two such updates.
        assertEquals(2, backendOrder(id).getAsJsonArray("updates").asList().stream()
                .filter(u -> u.getAsJsonObject().get("status").getAsString().equals("AwaitingWireConfirmation")).count());
    }

    @Test
    public void j49CancelAnOrder() throws Exception {
        MainActivity main = account();
        int id = order(false);
        View detail = orderDetail(main, id);
        waitUntil("cancel button", () -> detail.findViewById(R.id.btnCancelOrder).isShown());
        // The cancel button opens a confirmation dialog; nothing is sent until "Evet" is clicked.
        pressButton(detail, R.id.btnCancelOrder);
        clickText(shownDialog("Sipariş İptali"), "Evet");
        waitForText(main, "Siparişin iptal edildi.");
        // After the confirmation, the backend shows the order as Cancelled.
        assertEquals("Cancelled", backendOrder(id).get("status").getAsString());
    }

    @Test
    public void j50AskForARefundOfItems() throws Exception {
        MainActivity main = account();
        // A card order paid through the 3-D page, so its detail offers a refund.
        int id = order(true);
        View detail = orderDetail(main, id);
        waitUntil("refund button", () -> detail.findViewById(R.id.btnRefundProduct).isShown());
        // Opens RefundFragment in MainActivity; the checks below run on that fragment and its
        // remade view.
        pressButton(detail, R.id.btnRefundProduct);
        RefundFragment form = waitForFragment(main, RefundFragment.class);
        // The form's view is made again, as when it comes back from the back stack: its item is listed once.
        remakeView(main, form);
        // The remade view lists the order's single item once, not twice.
        assertEquals(1, ((RecyclerView) form.requireView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // The device turns: the refund form comes back with the order's items.
        main = (MainActivity) recreate(main);
        View refund = screen(main, RefundFragment.class);
        // Sending with no item selected only shows "Ürün seçiniz.", and the backend order stays
        // refundable.
        pressButton(refund, R.id.btn_send_request);
        waitForText(main, "Ürün seçiniz.");
        // Still refundable here, because the request without an item never reached the backend.
        assertTrue(backendOrder(id).get("refundable").getAsBoolean());
        // Clicking the item's row selects it for the refund.
        clickText(refund.findViewById(R.id.recycler_view), "Ön Fren Balatası");
        type((EditText) refund.findViewById(R.id.et_comment), "Yanlış ürün");
        pressButton(refund, R.id.btn_send_request);
        clickText(shownDialog("İade Talebin Alındı"), "Tamam");
        // After the request is taken, the backend marks the order as no longer refundable.
        assertFalse(backendOrder(id).get("refundable").getAsBoolean());
    }

    @Test
    public void j51UserImageTapCopiesThePushToken() throws Exception {
        // The returned token is not kept; this test makes no direct backend calls.
        signInDemo();
        // Starts from SplashActivity, which must go on to MainActivity; the FCM_TOKEN checked
        // below is read from the preferences after this launch.
        launch(SplashActivity.class);
        MainActivity main = (MainActivity) nextActivity();
        main.findViewById(R.id.navigation_my_account).performClick();
        pressButton(screen(main, MyAccountFragment.class), R.id.user_image);
        // The push token must be stored and not empty, or the clipboard check would pass on two
        // empty strings.
        String pushToken = android.preference.PreferenceManager.getDefaultSharedPreferences(app()).getString("FCM_TOKEN", "");
        assertFalse(pushToken.isEmpty());
        // Pressing the user image copies exactly the stored push token.
        assertEquals(pushToken, clipboard());
    }
}
