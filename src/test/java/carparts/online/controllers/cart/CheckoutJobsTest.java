/*
 * Drives the cart tab and the checkout flow end to end on Robolectric: each test sets up server
 * state over the backend's HTTP API (a sign-in token, cart items, one address), then taps through
 * MainActivity's cart tab, CreateOrderActivity and its step fragments, and checks both the screens
 * and what the server recorded. The api helper reads the token field that signIn sets, so signIn
 * must come before any call that needs a signed-in user. Activities started for a result are taken
 * from the shadow activity, launched by hand, and returnResult hands their result back. The
 * checkout field keeps the cart's request so J40 can return CreateOrderActivity's result to
 * MainActivity.
 */
package carparts.online.controllers.cart;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.ScreenTestBase;
import carparts.online.adapters.renderers.CartProductRenderer;
import carparts.online.adapters.viewholders.CartProductViewHolder;
import carparts.online.bases.BaseApplication;
import carparts.online.components.ACAEditText;
import carparts.online.controllers.account.address.AddAddressFragment;
import carparts.online.controllers.account.myOrders.MyOrdersFragment;
import carparts.online.controllers.dashboard.MainActivity;
import carparts.online.controllers.dashboard.MyCartFragment;
import carparts.online.controllers.dashboard.homepage.HomepageFragment;
import carparts.online.controllers.login.LoginActivity;
import carparts.online.storage.models.CartProduct;
import carparts.online.widget.ItemListDialogFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static carparts.online.utils.StringHelper.formatMoney;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J31–J40: the cart tab, the checkout steps and the three ways to pay, from the app's screens. */
public class CheckoutJobsTest extends ScreenTestBase {
    /**
     * Holds null until signIn runs; api passes whatever it holds, so tests that never sign in act
     * as a guest.
     */
    private String token;
    /** The request by which the cart tab started the checkout. */
    private ShadowActivity.IntentForResult checkout;

    // ---- preconditions through the backend's HTTP API ----

    private JsonElement api(String method, String path, String body) {
        // The checked IOException is wrapped so callers, including the predicates given to
        // waitUntil, need no throws clause.
        try {
            return backendData(token, method, path, body);
        } catch (IOException e) {
            // The original exception stays attached as the cause, so a failing HTTP call still
            // shows its own message in the test report.
            throw new UncheckedIOException(e);
        }
    }

    /** The demo user signed in as the login screen leaves it, one address, the products in the cart. */
    private void signIn(int... productIds) throws IOException {
        // The token is stored before the loop because every following api call reads this field.
        token = signInDemo();
        // Each id is posted as its own add call with quantity 1, so a repeated id adds twice;
        // signIn(101, 101, 105) therefore leads the cart test to expect 3 items.
        for (int id : productIds) api("POST", "v1/Cart/add_item_to_cart", "{\"productId\":" + id + ",\"quantity\":1}");
        // This address is titled "Ev" with city Kadıköy; later steps tap row 0 of the delivery
        // list and expect this city on the shipment.
        api("POST", "v1/address/add", "{\"name\":\"Ev\",\"firstName\":\"Deniz\",\"lastName\":\"Yılmaz\",\"phoneNumber\":\"5551112233\","
                + "\"state\":\"İstanbul\",\"city\":\"Kadıköy\",\"neighborhood\":\"Moda Cad. 1\"}");
    }

    /**
     * Fetches a fresh cart on every call, so a waitUntil predicate that uses it polls the server
     * on each try.
     */
    private JsonObject cart() {
        return api("GET", "v1/Cart/get_active_cart", null).getAsJsonObject();
    }

    /**
     * Element 0 of my_orders is taken as the order just placed; with no orders get(0) throws.
     */
    private JsonObject lastOrder() {
        return api("GET", "v1/order/my_orders", null).getAsJsonArray().get(0).getAsJsonObject();
    }

    // ---- screen helpers ----

    private static void press(View v) {
        // Idles after the click so work the click posts has run before the next step looks at the
        // screen.
        v.performClick();
        idle(100);
    }

    private static View row(View list, int position) {
        // findViewHolderForAdapterPosition returns null until the row has been laid out, so the
        // lookup is polled first.
        waitUntil("row " + position, () -> ((RecyclerView) list).findViewHolderForAdapterPosition(position) != null);
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of a list that shows the text. */
    private static View row(View list, String text) {
        // Polls until the text appears inside the list.
        waitUntil("row \"" + text + "\"", () -> findText(list, text) != null);
        View v = findText(list, text);
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    private static View v(Fragment f, int id) {
        // requireView throws if the fragment has no view yet, so this is used only after the
        // fragment has been waited for.
        return f.requireView().findViewById(id);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static void type(View form, int id, String text) {
        View v = form.findViewById(id);
        // ACAEditText ids are typed into the wrapper's inner inputET field; any other id must be a
        // plain EditText or the cast fails.
        type(v instanceof ACAEditText ? ((ACAEditText) v).inputET : (EditText) v, text);
    }

    /** Opens a spinner's list (once it has one) and taps the item. */
    private static void pick(FragmentActivity a, View spinner, String item) {
        // A one-element array lets the lambda store the found dialog, since captured locals must
        // be effectively final.
        Fragment[] list = new Fragment[1];
        waitUntil("the list", () -> {
            // The spinner is tapped again on every try, because its list may not be loaded when
            // the first tap happens.
            spinner.findViewById(R.id.focusContainer).performClick();
            idle(100);
            for (Fragment f : a.getSupportFragmentManager().getFragments())
                if (f instanceof ItemListDialogFragment && f.getView() != null) list[0] = f;
            return list[0] != null;
        });
        clickText(list[0].requireView(), item);
    }

    private static ShadowActivity.IntentForResult request(Activity from) {
        ShadowActivity.IntentForResult[] r = new ShadowActivity.IntentForResult[1];
        // getNextStartedActivityForResult takes the request off the shadow's queue, so each call
        // yields the next activity started for a result.
        waitUntil("a started activity", () -> (r[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        return r[0];
    }

    /** Hands what the finished activity set back to its caller, as Android does. */
    private static void returnResult(Activity caller, ShadowActivity.IntentForResult request, Activity done) {
        // Waits for finish() so the result code and intent the activity set are final before they
        // are read.
        waitUntil("the activity to finish", done::isFinishing);
        // The original request intent is passed so the caller can match the result with the
        // request it made.
        shadowOf(caller).receiveResult(request.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        idle(200);
    }

    private static MainActivity openCart() {
        MainActivity main = launch(MainActivity.class);
        press(main.findViewById(R.id.navigation_my_cart));
        // Waiting for MyCartFragment makes sure the cart tab is on screen before a test looks for
        // its views.
        waitForFragment(main, MyCartFragment.class);
        return main;
    }

    /** Cart tab: checkout; then the first address, create the order, the shipment option, continue. */
    private CreateOrderActivity toPayment(MainActivity main, String shipment) throws Exception {
        // The checkout button only shows once the cart has loaded its rows.
        waitUntil("cart rows", () -> main.findViewById(R.id.checkout_button).isShown());
        press(main.findViewById(R.id.checkout_button));
        // Stored in the field so afterPaymentHomepageOrMyOrders can later hand
        // CreateOrderActivity's result back to MainActivity.
        checkout = request(main);
        // Launched from the recorded intent, so any extras the cart put on it reach the activity.
        CreateOrderActivity order = (CreateOrderActivity) launch(checkout.intent);
        // Row 0 is the address signIn added.
        press(row(order.findViewById(R.id.teslimat_addresses_rv), 0));
        press(order.findViewById(R.id.btn_select_shipment_type));
        SelectShipmentTypeFragment ship = waitForFragment(order, SelectShipmentTypeFragment.class);
        // The shipment option is chosen by its shown label.
        clickText(ship.requireView(), shipment);
        press(v(ship, R.id.btn_checkout));
        idle(300); // the payment step taps its first row itself after 200 ms
        return order;
    }

    private ConfirmOrderFragment newCard(CreateOrderActivity order) {
        // Assumes the payment step opens the card form by itself, which toPayment waits for.
        SelectPaymentOptionFragment pay = waitForFragment(order, SelectPaymentOptionFragment.class);
        waitUntil("the card form", () -> v(pay, R.id.ll_customCard).isShown());
        type(pay.requireView(), R.id.fullName, "Deniz Yılmaz");
        // A 16-digit number; cardFormChecks shows a 12-digit one is refused with "kontrol ediniz".
        type(pay.requireView(), R.id.cardNo, "4543600000000003");
        type(pay.requireView(), R.id.cvvBoxCustomCard, "123");
        // Month and year are spinners whose choices open as an ItemListDialogFragment, so they are
        // set through pick and not by typing.
        pick(order, v(pay, R.id.spinner_month), "03");
        pick(order, v(pay, R.id.spinner_year), "28");
        press(v(pay, R.id.btn_finalStep));
        return waitForFragment(order, ConfirmOrderFragment.class);
    }

    private CreateOrderActivity payAtDoor(MainActivity main, String note) throws Exception {
        // This shipment option leads straight to the confirm screen, with no payment-option step.
        CreateOrderActivity order = toPayment(main, "Kapıda Ödemeli Kargo");
        ConfirmOrderFragment confirm = waitForFragment(order, ConfirmOrderFragment.class);
        waitForText(order, "Kapıda Ödeme");
        if (note != null) type(confirm.requireView(), R.id.et_order_note, note);
        press(v(confirm, R.id.btn_makePayment));
        // The first tap is made without accepting the terms; the fragment must stay resumed and
        // the terms label turn light red.
        waitForAnswers(order);
        assertTrue("paid without accepting the terms", confirm.isResumed());
        assertEquals(order.getColor(R.color.light_red), ((TextView) v(confirm, R.id.radio_accept_tos)).getCurrentTextColor());
        // Accepting the terms and tapping again is what places the order.
        press(v(confirm, R.id.radio_accept_tos));
        press(v(confirm, R.id.btn_makePayment));
        waitForFragment(order, PaymentCompletedFragment.class);
        return order;
    }

    /**
     * Goes through the bank's 3-D page with the SMS code (or a wrong one) over HTTP, then plays what
     * the WebView reports on the result page: commit, finish, and the first &lt;pre&gt;'s text as a
     * JavaScript string.
     */
    private void threeDSecure(Payment3DActivity p3d, boolean rightCode) throws IOException {
        // The same form-action pattern is used on both the 3-D HTML and the bank's page.
        Pattern action = Pattern.compile("action=\"([^\"]+)\"");
        // The HTML_3D extra carries a form whose action is the bank's URL.
        Matcher bankUrl = action.matcher(p3d.getIntent().getStringExtra("HTML_3D"));
        assertTrue(bankUrl.find());
        // The bank is called over HTTP without the user's token, because the WebView does not load
        // pages in this test.
        String bank = backendText(null, "POST", bankUrl.group(1), "amount=1");
        // The SMS code is read from the element with id sms on the bank's page.
        Matcher sms = Pattern.compile("id=\"sms\">(\\d+)<").matcher(bank);
        Matcher resultUrl = action.matcher(bank);
        assertTrue(sms.find() && resultUrl.find());
        // "1" serves as the wrong code when rightCode is false.
        String page = backendText(null, "POST", resultUrl.group(1), "code=" + (rightCode ? sms.group(1) : "1"));
        WebView web = p3d.findViewById(R.id.webview);
        // The WebView never loads the page, so its client's callbacks are called by hand in the
        // order a real load would fire them.
        shadowOf(web).getWebViewClient().onPageCommitVisible(web, resultUrl.group(1));
        shadowOf(web).getWebViewClient().onPageFinished(web, resultUrl.group(1));
        // Adding 5 skips the five characters of "<pre>", leaving only the text between the tags.
        String pre = page.substring(page.indexOf("<pre>") + 5, page.indexOf("</pre>"));
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(new GsonBuilder().disableHtmlEscaping().create().toJson(pre));
    }

    // ---- one test a job ----

    /** J31: the cart tab lists the rows with the server's totals, then the favourites block. */
    @Test
    public void cartShowsRowsTotalsAndFavourites() throws Exception {
        // 101 twice plus 105 gives the "3 ürün" count checked below.
        signIn(101, 101, 105);
        // Product 107 becomes a favourite, so the favourites block has a row to show.
        api("POST", "v1/profile/add_favorite", "{\"ProductId\":107}");
        MainActivity main = openCart();
        waitForText(main, "Sepetinizde 3 ürün var");
        waitForText(main, "Ön Fren Balatası");
        // Both totals must match the server's values passed through the same formatMoney the app
        // uses.
        assertEquals(formatMoney(cart().get("totalPrice").getAsDouble()), text(main.findViewById(R.id.product_price)));
        assertEquals(formatMoney(cart().get("totalDiscountedPrice").getAsDouble()), text(main.findViewById(R.id.total_price)));
        // No coupon is applied, so the discount row stays gone.
        assertEquals(View.GONE, main.findViewById(R.id.grid_discount_amount).getVisibility());
        waitForText(main, "Favorileriniz");
        waitForText(main, "Hava Filtresi");
    }

    /** J31: a row whose price is cut by less than a lira still shows the struck-out price. */
    @Test
    public void cartRowCutByLessThanALiraShowsTheOldPrice() throws Exception {
        MainActivity main = launch(MainActivity.class);
        // Built directly, with no server and a null second argument, to check one row's binding
        // alone.
        CartProductRenderer renderer = new CartProductRenderer(R.layout.viewmodel_cart_product_item, null);
        CartProductViewHolder row = renderer.createViewHolder(new android.widget.FrameLayout(main));
        // Price 99.9 against discounted 99.4 is a cut of 0.5, under one lira; the old price must
        // still be visible.
        renderer.bindView(new GsonBuilder().create().fromJson("{\"quantity\":1,\"product\":{\"id\":1,\"name\":\"Silecek Lastiği\",\"price\":99.9,\"discountedPrice\":99.4}}", CartProduct.class), row);
        assertEquals(View.VISIBLE, row.oldPrice.getVisibility());
        assertEquals(formatMoney(99.9), text(row.oldPrice));
    }

    /** J31, guest: the cart asks to sign in, and "Giriş Yap" opens the login screen. */
    @Test
    public void guestCartAsksToSignIn() throws Exception {
        // No signIn, so the token is null and the cart is opened as a guest.
        MainActivity main = openCart();
        clickText(shownDialog("Sepetim sayfasını kullanabilmek için üye girişi yapmalısınız."), "Giriş Yap");
        // getNextStartedActivity only reports the intent; the login screen is not launched.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** J31, signed in with no network: the cart does not ask to sign in again. */
    @Test
    public void cartWithoutNetworkKeepsTheSignIn() throws Exception {
        signIn(101);
        // The active-cart load is made to fail, so the cart has only the stored sign-in to go on.
        failCalls("getActiveCart");
        MainActivity main = openCart();
        waitForAnswers(main);
        // Extra idle time gives a late sign-in dialog the chance to appear before asserting there
        // is none.
        idle(300);
        assertNoDialog("üye girişi yapmalısınız");
    }

    /** J32: + and − change the count on the server, the cross removes the row. */
    @Test
    public void quantityAndRemoval() throws Exception {
        // Two products, one each, so the cart starts at 2 items.
        signIn(101, 105);
        MainActivity main = openCart();
        View rows = main.findViewById(R.id.recycler_view);
        // + on the 101 row takes the total to 3; − then brings it back to 2.
        press(row(rows, "Ön Fren Balatası").findViewById(R.id.increase));
        waitForText(main, "Sepetinizde 3 ürün var");
        waitUntil("3 on the server", () -> cart().get("itemCount").getAsInt() == 3);
        press(row(rows, "Ön Fren Balatası").findViewById(R.id.decrease));
        waitUntil("2 on the server", () -> cart().get("itemCount").getAsInt() == 2);
        // The cross on the 105 row must leave one item on the server and one on screen.
        press(row(rows, "Yağ Filtresi").findViewById(R.id.cross));
        waitUntil("row removed on the server", () -> cart().getAsJsonArray("items").size() == 1);
        waitForText(main, "Sepetinizde 1 ürün var");
        assertNull(findText(rows, "Yağ Filtresi"));
    }

    /** J32 with no favourites block, a + beyond the stock and a removal the network drops: the rows stay as on the server. */
    @Test
    public void quantityAndRemovalWhenCallsFail() throws Exception {
        signIn(101, 105);
        // Stock 2 for product 101 means its first + (1 to 2) is accepted and the second (2 to 3)
        // is not.
        backend.setStock(101, 2);
        // The favourites load and the removal call are made to fail.
        failCalls("getFavoriteList", "removeItemFromCart");
        MainActivity main = openCart();
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        press(row(rows, "Ön Fren Balatası").findViewById(R.id.increase));
        waitUntil("3 on the server", () -> cart().get("itemCount").getAsInt() == 3);
        waitForAnswers(main);
        idle(300);
        // With the favourites load failed, the adapter holds just the two cart rows.
        assertEquals(2, rows.getAdapter().getItemCount());
        press(row(rows, "Ön Fren Balatası").findViewById(R.id.increase));
        waitForAnswers(main);
        // After the refused +, the count stays at 3: 2 of product 101 plus 1 of 105.
        waitForText(main, "Sepetinizde 3 ürün var");
        press(row(rows, "Yağ Filtresi").findViewById(R.id.cross));
        waitForAnswers(main);
        // The failed removal must bring the row back, matching the 2 items still on the server.
        waitUntil("the row back", () -> findText(rows, "Yağ Filtresi") != null);
        assertEquals(2, cart().getAsJsonArray("items").size());
    }

    /** J33: a coupon code is applied and the cart shows its discount. */
    @Test
    public void couponIsApplied() throws Exception {
        signIn(101);
        MainActivity main = openCart();
        waitForText(main, "Ön Fren Balatası");
        // discount_input is an ACAEditText, so its inner inputET is found by id inside it.
        type(main.findViewById(R.id.discount_input), R.id.inputET, "HOSGELDIN10");
        press(main.findViewById(R.id.apply_button));
        clickText(shownDialog("Kuponun uygulandı."), "Tamam");
        waitUntil("the discount row", () -> main.findViewById(R.id.grid_discount_amount).isShown());
        // The server's coupon discount is shown negated, so a positive server value appears as a
        // minus amount.
        assertEquals(formatMoney(-cart().get("couponDiscount").getAsDouble()), text(main.findViewById(R.id.discount_amount)));
    }

    /** J34: a billing address is added during checkout, both are picked and the order is created with them. */
    @Test
    public void addressesAndOrderCreation() throws Exception {
        signIn(101);
        // Launched without the cart's extras, straight into the address step.
        CreateOrderActivity order = (CreateOrderActivity) launch(new Intent(app(), CreateOrderActivity.class));
        // "Ev" is the delivery address signIn created.
        waitForText(order, "Ev");
        press(order.findViewById(R.id.btn_add_address));
        View form = waitForFragment(order, AddAddressFragment.class).requireView();
        type(form, R.id.address_title, "İş");
        type(form, R.id.name, "Deniz");
        type(form, R.id.surname, "Yılmaz");
        type(form, R.id.phone, "5559998877");
        type(form, R.id.address, "Kızılay Sok. 5");
        // The city is picked before the district.
        pick(order, form.findViewById(R.id.city), "Ankara");
        pick(order, form.findViewById(R.id.district), "Çankaya");
        press(form.findViewById(R.id.save_button));
        // The consent box is ticked before the addresses are picked.
        press(order.findViewById(R.id.radio_accept_process_my_info));
        // The new "İş" address is chosen as billing by its title; row 0 of the delivery list stays
        // the Kadıköy address.
        clickText(order.findViewById(R.id.invoice_addresses_rv), "İş");
        press(row(order.findViewById(R.id.teslimat_addresses_rv), 0));
        press(order.findViewById(R.id.btn_select_shipment_type));
        SelectShipmentTypeFragment ship = waitForFragment(order, SelectShipmentTypeFragment.class);
        // The shipment fragment's response must carry the delivery city from signIn and the
        // billing city from the new form.
        assertEquals("Kadıköy", ship.response.getShipmentAddress().getCity());
        assertEquals("Çankaya", ship.response.getBillingAddress().getCity());
    }

    /** J35: an express option needs a delivery date; the picked date goes on to the payment step. */
    @Test
    public void expressShipmentNeedsDate() throws Exception {
        signIn(101);
        CreateOrderActivity order = toPayment(openCart(), "Hızlı Teslimat");
        waitForText(order, "Teslimat tarihi seçiniz");
        SelectShipmentTypeFragment ship = waitForFragment(order, SelectShipmentTypeFragment.class);
        // Row 1 of the express options is a delivery date.
        View date = row(v(ship, R.id.rvOnlineExpressOptions), 1);
        press(date);
        press(v(ship, R.id.btn_checkout));
        SelectPaymentOptionFragment pay = waitForFragment(order, SelectPaymentOptionFragment.class);
        // The date's shown text must reach the payment step's arguments unchanged.
        assertEquals(text(date.findViewById(R.id.tvOption)), pay.requireArguments().getString("SELECTED_ONLINE_EXPRESS_DATE"));
    }

    /** J36: a new card with 3 installments passes 3-D Secure and the order is completed. */
    @Test
    public void cardPaymentWithThreeDSecure() throws Exception {
        // Product 108 is the one the card tests use.
        signIn(108);
        CreateOrderActivity order = toPayment(openCart(), "Standart Kargo");
        ConfirmOrderFragment confirm = newCard(order);
        // The confirm screen shows the new card masked.
        waitForText(order, "4543 60** **** ****");
        clickText(v(confirm, R.id.installments_rv), "3 Taksit");
        press(v(confirm, R.id.radio_accept_tos));
        press(v(confirm, R.id.btn_makePayment));
        // Paying starts Payment3DActivity for a result, which is launched by hand.
        ShadowActivity.IntentForResult threeD = request(order);
        Payment3DActivity p3d = (Payment3DActivity) launch(threeD.intent);
        threeDSecure(p3d, true);
        // Returns the 3-D result to CreateOrderActivity, which then shows the completed step.
        returnResult(order, threeD, p3d);
        waitForFragment(order, PaymentCompletedFragment.class);
        JsonObject placed = lastOrder();
        // The completed screen must show the code the server gave the order.
        waitForText(order, "Sipariş Numarası: " + placed.get("code").getAsString());
        assertEquals("PaymentConfirmed", placed.get("status").getAsString());
        // The chosen "3 Taksit" row must reach the server as installmentCount 3.
        assertEquals(3, placed.getAsJsonObject("payment").get("installmentCount").getAsInt());
    }

    /** J37: wire transfer: the bank sheet copies the IBAN and leads to the order, at the wire price. */
    @Test
    public void wireTransferPayment() throws Exception {
        signIn(101);
        CreateOrderActivity order = toPayment(openCart(), "Standart Kargo");
        SelectPaymentOptionFragment pay = waitForFragment(order, SelectPaymentOptionFragment.class);
        press(v(pay, R.id.section_wire));
        // Row 0 of the wire options opens the bank sheet.
        press(row(v(pay, R.id.payment_options_rv), 0));
        WireDetailFragment sheet = waitForFragment(order, WireDetailFragment.class);
        // Tapping the IBAN copies it: a toast and the clipboard's first item must both hold it.
        clickText(sheet.requireView(), "TR12 0001 2009 8760 0010 0000 01");
        assertEquals("Kopyalandı.", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("TR12 0001 2009 8760 0010 0000 01", clip.getPrimaryClip().getItemAt(0).getText().toString());
        press(v(sheet, R.id.continue_button));
        ConfirmOrderFragment confirm = waitForFragment(order, ConfirmOrderFragment.class);
        waitForText(order, "Havale");
        // The wire amount is read before paying, to be compared with the server's final price
        // afterwards.
        String shown = text(v(confirm, R.id.tv_wireAmount));
        press(v(confirm, R.id.radio_accept_tos));
        press(v(confirm, R.id.btn_makePayment));
        waitForFragment(order, PaymentCompletedFragment.class);
        // A wire order is placed in the awaiting-transfer status, not paid.
        assertEquals("AwaitingWireTransfer", lastOrder().get("status").getAsString());
        assertEquals(formatMoney(lastOrder().get("finalPrice").getAsDouble()), shown);
    }

    /** J38: a pay-at-the-door shipment goes straight to the confirm screen and places the order once the terms are accepted. */
    @Test
    public void payAtTheDoor() throws Exception {
        signIn(105);
        payAtDoor(openCart(), null);
        // The order waits for confirmation of payment at the door.
        assertEquals("AwaitingPayAtTheDoorConfirmation", lastOrder().get("status").getAsString());
    }

    /** J39: the order note carries the stored chassis numbers, which are cleared after payment. */
    @Test
    public void orderNoteWithChassisNumbers() throws Exception {
        signIn(105);
        MainActivity main = openCart();
        // The chassis number is stored after the cart opens and before checkout, so the note built
        // at payment includes it.
        BaseApplication.addChassisNo("VF15RBJ0A52345678");
        payAtDoor(main, "Kapıya bırakın");
        // The typed note, a newline, the "Şase numaraları:" header and one number per line make up
        // the sent note.
        assertEquals("Kapıya bırakın\nŞase numaraları:\nVF15RBJ0A52345678", lastOrder().get("userNote").getAsString());
        // The stored set must be empty once payment succeeds.
        assertTrue(BaseApplication.getChassisNoSet().isEmpty());
    }

    /** J40: after payment "homepage" (result 33) brings the homepage tab back; "my orders" (37) opens the orders. */
    @Test
    public void afterPaymentHomepageOrMyOrders() throws Exception {
        signIn(105);
        MainActivity main = openCart();
        CreateOrderActivity order = payAtDoor(main, null);
        // The homepage button finishes CreateOrderActivity; its result goes back through the
        // request toPayment stored in checkout.
        press(order.findViewById(R.id.btn_goToHomepage));
        returnResult(main, checkout, order);
        waitForFragment(main, HomepageFragment.class);
        // The bottom navigation must show the homepage tab as selected too.
        assertEquals(R.id.navigation_homepage, ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getSelectedItemId());

        // The first order used up the cart, so product 105 is added again over the API before the
        // second checkout.
        api("POST", "v1/Cart/add_item_to_cart", "{\"productId\":105,\"quantity\":1}");
        press(main.findViewById(R.id.navigation_my_cart));
        // toPayment replaces checkout with this run's request, so the result below goes to the
        // right request.
        order = payAtDoor(main, null);
        press(order.findViewById(R.id.btn_myOrders));
        returnResult(main, checkout, order);
        waitForFragment(main, MyOrdersFragment.class);
        waitForText(main, lastOrder().get("code").getAsString());
    }

    // ---- the rules the jobs rest on ----

    /** The new-card form: empty fields, a short number, and a missing expiry each keep the user on the form. */
    @Test
    public void cardFormChecks() throws Exception {
        signIn(101);
        CreateOrderActivity order = toPayment(openCart(), "Standart Kargo");
        View form = waitForFragment(order, SelectPaymentOptionFragment.class).requireView();
        waitUntil("the card form", () -> form.findViewById(R.id.ll_customCard).isShown());
        // Submitting the empty form must mark each of the three fields "boş olamaz".
        press(form.findViewById(R.id.btn_finalStep));
        for (int id : new int[]{R.id.fullName, R.id.cardNo, R.id.cvvBoxCustomCard})
            assertEquals("boş olamaz", ((ACAEditText) form.findViewById(id)).getErrorText().toString());
        type(form, R.id.fullName, "Deniz Yılmaz");
        // A 12-digit number is refused with "kontrol ediniz".
        type(form, R.id.cardNo, "454360000000");
        type(form, R.id.cvvBoxCustomCard, "123");
        press(form.findViewById(R.id.btn_finalStep));
        assertEquals("kontrol ediniz", ((ACAEditText) form.findViewById(R.id.cardNo)).getErrorText().toString());
        type(form, R.id.cardNo, "4543600000000003");
        press(form.findViewById(R.id.btn_finalStep));
        // With 16 digits the number's error clears, yet the form must still hold back for the
        // missing month and year.
        assertEquals("", ((ACAEditText) form.findViewById(R.id.cardNo)).getErrorText().toString());
        idle(300);
        // No ConfirmOrderFragment may have been added while the expiry is missing.
        assertTrue(order.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ConfirmOrderFragment));
    }

    /** 3-D results: a wrong code shows the bank's message on the confirm screen; no result in time goes to my orders. */
    @Test
    public void threeDResultRouting() throws Exception {
        signIn(108);
        ConfirmOrderFragment confirm = newCard(toPayment(openCart(), "Standart Kargo"));
        CreateOrderActivity order = (CreateOrderActivity) confirm.requireActivity();
        press(v(confirm, R.id.radio_accept_tos));
        press(v(confirm, R.id.btn_makePayment));
        ShadowActivity.IntentForResult threeD = request(order);
        Payment3DActivity p3d = (Payment3DActivity) launch(threeD.intent);
        // A wrong SMS code makes the bank's result report a failure.
        threeDSecure(p3d, false);
        returnResult(order, threeD, p3d);
        // The bank's message is shown and the user stays on the confirm screen.
        waitForText(order, "3D doğrulama kodu hatalı");
        assertTrue(confirm.isResumed());

        // A second payment starts a fresh 3-D request from the same confirm screen.
        press(v(confirm, R.id.btn_makePayment));
        threeD = request(order);
        p3d = (Payment3DActivity) launch(threeD.intent);
        WebView web = p3d.findViewById(R.id.webview);
        // Only the commit callback fires, for the result URL with "x" appended; no JavaScript
        // result is ever handed back.
        shadowOf(web).getWebViewClient().onPageCommitVisible(web, backend.paymentResultUrl() + "x");
        // Idles 2600 ms, past the point at which the activity gives up waiting for a result.
        idle(2600);
        // With no result, the activity finishes with code 88, which CreateOrderActivity turns into
        // the my-orders screen and message.
        assertEquals(88, shadowOf(p3d).getResultCode());
        returnResult(order, threeD, p3d);
        waitForFragment(order, MyOrdersFragment.class);
        waitForText(order, "Ödeme sonucu alınamadı");
    }

    /** Totals: shipping is added on each step; the cart's bank-transfer price, when handed on, gives the wire notice and total. */
    @Test
    public void wireDiscountTotals() throws Exception {
        signIn(105);
        // Both totals are read from the server before the loop, so each pass checks against the
        // same numbers.
        double total = cart().get("totalDiscountedPrice").getAsDouble(), wire = cart().get("bankTransferDiscountedPrice").getAsDouble();
        // Each pass starts a new CreateOrderActivity: once with the cart's bank-transfer extras,
        // once without.
        for (boolean fromCart : new boolean[]{true, false}) {
            Intent start = new Intent(app(), CreateOrderActivity.class);
            // These two extras are what the cart hands on; the percentage is fixed at 5.0 here.
            if (fromCart) start.putExtra("BANK_TRANSFER_DISCOUNTED_PRICE", wire).putExtra("BANK_TRANSFER_DISCOUNT_PERCENTAGE", 5.0);
            CreateOrderActivity order = (CreateOrderActivity) launch(start);
            press(row(order.findViewById(R.id.teslimat_addresses_rv), 0));
            press(order.findViewById(R.id.btn_select_shipment_type));
            SelectShipmentTypeFragment ship = waitForFragment(order, SelectShipmentTypeFragment.class);
            clickText(ship.requireView(), "Standart Kargo");
            // Standard shipping adds 39.9 to the cart total.
            assertEquals(formatMoney(total + 39.9), text(v(ship, R.id.total_price)));
            press(v(ship, R.id.btn_checkout));
            SelectPaymentOptionFragment pay = waitForFragment(order, SelectPaymentOptionFragment.class);
            assertEquals(fromCart, v(pay, R.id.tv_wire_transfer_discount).isShown());
            // The wire notice must name the saving, total minus the wire price, and only when the
            // extras were given.
            assertEquals(fromCart, text(v(pay, R.id.tv_wire_transfer_discount)).contains(formatMoney(total - wire)));
            press(v(pay, R.id.section_wire));
            press(row(v(pay, R.id.payment_options_rv), 0));
            press(v(waitForFragment(order, WireDetailFragment.class), R.id.continue_button));
            ConfirmOrderFragment confirm = waitForFragment(order, ConfirmOrderFragment.class);
            // The confirm total is the wire price plus shipping when handed on, else the normal
            // total plus shipping.
            assertEquals(formatMoney((fromCart ? wire : total) + 39.9), text(v(confirm, R.id.total_price)));
            assertEquals(fromCart, v(confirm, R.id.grid_wire_discount).isShown());
        }
    }

    /** Mended slips: continue survives re-picking the delivery address; a normal shipment sends no stale express date. */
    @Test
    public void mendedCheckoutSlipsStayMended() throws Exception {
        signIn(101);
        CreateOrderActivity order = (CreateOrderActivity) launch(new Intent(app(), CreateOrderActivity.class));
        View button = order.findViewById(R.id.btn_select_shipment_type);
        // The consent box is ticked first, so only the address picks decide whether the button
        // shows.
        press(order.findViewById(R.id.radio_accept_process_my_info));
        press(row(order.findViewById(R.id.teslimat_addresses_rv), 0));
        // Picking only the delivery address leaves the shipment button hidden.
        assertTrue(!button.isShown());
        press(row(order.findViewById(R.id.invoice_addresses_rv), 0));
        // After billing, picking the delivery row again must still leave the button shown.
        press(row(order.findViewById(R.id.teslimat_addresses_rv), 0));
        assertTrue(button.isShown());
        press(button);
        SelectShipmentTypeFragment ship = waitForFragment(order, SelectShipmentTypeFragment.class);
        clickText(ship.requireView(), "Hızlı Teslimat");
        // An express date is picked and then the standard option is chosen instead.
        press(row(v(ship, R.id.rvOnlineExpressOptions), 0));
        clickText(ship.requireView(), "Standart Kargo");
        press(v(ship, R.id.btn_checkout));
        // The payment step must get no express date for a standard shipment.
        assertNull(waitForFragment(order, SelectPaymentOptionFragment.class).requireArguments().getString("SELECTED_ONLINE_EXPRESS_DATE"));
    }
}
