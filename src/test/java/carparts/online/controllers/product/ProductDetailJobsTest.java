/*
 * Exercises the product page and the product cards as a user would, on a tall screen so that the
 * whole page is laid out, and checks the results at the stub backend. The token field holds the
 * current backend user: api sends with it, signIn sets it and stores it in the preferences as the
 * login screen would, and registrations inside tests reassign it, so the order of those calls
 * decides who acts. placeOrder builds a paid order so that its buyer may review, while productIds
 * and userReview read backend state back for assertions. UI taps are checked by polling the
 * backend with waitUntil and call until the expected state appears.
 */
package carparts.online.controllers.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import carparts.online.R;
import carparts.online.ScreenTestBase;
import carparts.online.controllers.account.myOrders.RateProductFragment;
import carparts.online.controllers.dashboard.MainActivity;
import carparts.online.controllers.dashboard.MyCartFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21–J30: the product page and the product cards, driven as a user would, against the backend. */
@Config(qualifiers = "h2400dp") // a tall screen shows the whole product page without scrolling
public class ProductDetailJobsTest extends ScreenTestBase {
    /**
     * The base of the app's links; product_page/ and order_detail/ paths are appended to it, and a
     * shared product text must end with such a link.
     */
    private static final String LINK = "https://api.shop.example/app_redirects/";

    /**
     * Null until signIn or a registration in a test sets it; the guest tests never set it.
     */
    private String token;

    /** Calls the backend as the signed-in user; returns the answer's data. */
    private JsonElement api(String method, String path, String json) throws Exception {
        return backendData(token, method, path, json);
    }

    /** Signs in as the login screen leaves it: the token in the preferences. */
    private void signIn(String email, String password) throws Exception {
        // The JSON is built by concatenation, so the address and password must not contain quotes;
        // the token is stored under TOKEN so the screens see a signed-in user.
        token = api("POST", "v1/auth/login", "{\"loginKey\":\"" + email + "\",\"password\":\"" + password + "\"}").getAsJsonObject().get("token").getAsString();
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("TOKEN", token).commit();
    }

    private void signIn() throws Exception {
        signIn("demo@shop.example", "demo123");
    }

    /** Places an order of the product paid by wire transfer, so that its buyer may rate it; returns its id. */
    private int placeOrder(int productId) throws Exception {
        // Each call uses the current token, so the cart, address, order and payment all belong to
        // whoever is signed in at the time.
        api("POST", "v1/Cart/add_item_to_cart", "{\"productId\":" + productId + ",\"quantity\":1}");
        int address = api("POST", "v1/address/add", "{\"firstName\":\"Deniz\",\"lastName\":\"Yılmaz\",\"phoneNumber\":\"05321234567\",\"neighborhood\":\"Moda Cad. 1\",\"state\":\"İstanbul\",\"city\":\"Kadıköy\"}").getAsJsonObject().get("id").getAsInt();
        // The order ships to the address just added, with the billing address the same as the
        // shipping one.
        int order = api("POST", "v1/order/create_order", "{\"ShipmentAddressId\":" + address + ",\"ShipmentAddressAndBillingAddressSame\":true}").getAsJsonObject().get("id").getAsInt();
        api("POST", "v1/payment/make_payment", "{\"orderId\":" + order + ",\"shipmentProviderId\":1,\"paymentMethodId\":2}");
        return order;
    }

    private List<Integer> productIds(String path, String productKey) throws Exception {
        JsonElement data = api("GET", path, null);
        // Endpoints answer with either a bare array or an object holding an "items" array; both
        // are accepted here.
        JsonArray rows = data.isJsonArray() ? data.getAsJsonArray() : data.getAsJsonObject().getAsJsonArray("items");
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : rows)
            ids.add((productKey == null ? e : e.getAsJsonObject().get(productKey)).getAsJsonObject().get("id").getAsInt());
        return ids;
    }

    private JsonObject userReview(int productId) throws Exception {
        JsonElement own = api("GET", "v1/Review/get_reviews_for_user/" + productId, null).getAsJsonObject().get("userReview");
        // A missing or JSON-null userReview gives null, which j30 uses to confirm a deletion.
        return own == null || own.isJsonNull() ? null : own.getAsJsonObject();
    }

    private static Activity open(int productId) throws Exception {
        Activity a = launch(new Intent(app(), ProductDetailActivity.class).putExtra("PRODUCT_ID", productId));
        // Waiting for the description heading means the product has loaded before callers look at
        // the page.
        waitForText(a, "Ürün Açıklaması");
        return a;
    }

    /** The window of the dialog shown last, once it shows the text. */
    @Test
    public void j21DetailShowsImagesInfoPriceReviewsAlternativesAndLastVisited() throws Exception {
        signIn();
        // Opening 105 first puts it under last visited, so the page for 101 also shows "Yağ
        // Filtresi".
        open(105);
        Activity a = open(101);
        for (String text : new String[]{"Bosch", "Ön Fren Balatası", "Ürün kodu: BSH-0986494", "Sessiz çalışıyor", "Alternatif Markalar",
                "Ön Fren Balatası Seramik", "En son inceledikleriniz", "Yağ Filtresi"})
            waitForText(a, text);
        // 101 is discounted: 850,00 is shown as the old price and 765,00 as the new one.
        assertNotNull(findText(a.findViewById(R.id.old_price), "850,00"));
        assertNotNull(findText(a.findViewById(R.id.new_price), "765,00"));

        tap(a.findViewById(R.id.product_image));
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        // The viewer dialog's content holds a single ViewPager2, which has two images for this
        // product.
        ViewPager2 pager = (ViewPager2) ((android.view.ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getItemCount());
        viewer.dismiss();

        ViewPager2 slider = a.findViewById(R.id.product_image).getRootView().findViewById(R.id.product_image_viewpager);
        // Jumping to the second image without animation and then idling lays out position 1, so
        // its view holder is not null below.
        slider.setCurrentItem(1, false);
        idle(100);
        tap(((RecyclerView) slider.getChildAt(0)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.product_image));
        viewer = ShadowDialog.getLatestDialog();
        pager = (ViewPager2) ((android.view.ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        // Tapping the second image opens the viewer on that same image, index 1.
        assertEquals(1, pager.getCurrentItem());
    }

    /** J21, a similar product: after one without a discount, a discounted one tapped on the same page shows its badge and old price. */
    @Test
    public void j21ADiscountedSimilarProductShowsItsDiscount() throws Exception {
        signIn();
        Activity a = open(102);
        // 102 has no discount, so its old price is hidden.
        assertTrue(!a.findViewById(R.id.old_price).isShown());
        waitForText(a, "Alternatif Markalar");
        View card = a.findViewById(R.id.favorite_button); // on the "Alternatif Markalar" card of 101
        while (!(card.getParent() instanceof RecyclerView)) card = (View) card.getParent();
        card.performClick();
        idle(100);
        waitForText(a, "Ürün kodu: BSH-0986494");
        // Opening 101 on the same page must show its discount badge and old price, even though the
        // page first held an undiscounted product.
        assertTrue(a.findViewById(R.id.discount_container).isShown());
        assertNotNull(findText(a.findViewById(R.id.old_price), "850,00"));
    }

    /** J21: with five reviews the page shows three, and the third has no line above "show more". */
    @Test
    public void j21FiveReviewsShowThreeWithNoLineAboveShowMore() throws Exception {
        for (int i = 1; i <= 5; i++) {
            // Each buyer registers, which reassigns token, so the order and review below are made
            // as that buyer.
            token = api("POST", "v1/auth/register", "{\"email\":\"alici" + i + "@shop.example\",\"password\":\"secret1\",\"firstName\":\"Alıcı\",\"lastName\":\"Kaya\"}").getAsJsonObject().get("token").getAsString();
            placeOrder(105);
            api("POST", "v1/Review/add_or_update_review", "{\"productId\":105,\"rating\":4,\"reviewText\":\"Yorum " + i + "\"}");
        }
        // Signs back in as the demo user, who has not reviewed 105.
        signIn();
        Activity a = open(105);
        View showMore = waitForText(a, "Daha Fazla Yorum Göster (5)");
        while (!(showMore.getParent() instanceof RecyclerView)) showMore = (View) showMore.getParent();
        RecyclerView reviews = (RecyclerView) showMore.getParent();
        // Four rows: three reviews plus the show-more row.
        assertEquals(4, reviews.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, reviews.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.seperator).getVisibility());
        // The second review keeps its separator, while the third, just above show more, has none.
        assertEquals(View.GONE, reviews.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.seperator).getVisibility());
    }

    @Test
    public void j22FavouriteFromDetailPageAndProductCards() throws Exception {
        signIn();
        Activity a = open(101);
        tap(a.findViewById(R.id.like));
        // The tap is only checked at the backend, polled until 101 is the single favourite.
        waitUntil("101 in favourites", () -> call(() -> productIds("v1/profile/list_favorites", null).equals(List.of(101))));
        waitForText(a, "Alternatif Markalar");
        tap(a.findViewById(R.id.favorite_button)); // the "Alternatif Markalar" card of 102
        // The list is newest first, so 102 comes before 101.
        waitUntil("102 in favourites", () -> call(() -> productIds("v1/profile/list_favorites", null).equals(List.of(102, 101))));
        // The app's own favourites list must also pick up both, not only the backend.
        waitUntil("the app to know both", () -> carparts.online.bases.BaseApplication.userFavorites.size() == 2);

        Activity list = launch(new Intent(app(), CategoryProductListActivity.class).putExtra("PRODUCT_LIST_TYPE", 38));
        waitForText(list, "Seramik");
        // Because 102 is already a favourite, tapping its card removes it.
        tap(list.findViewById(R.id.favorite_button)); // the first row, 102, shown as a favourite: removes it
        waitUntil("102 out of favourites", () -> call(() -> productIds("v1/profile/list_favorites", null).equals(List.of(101))));
    }

    @Test
    public void j23QuickAddToCartFromProductCards() throws Exception {
        signIn();
        Activity a = open(101);
        waitForText(a, "Alternatif Markalar");
        tap(a.findViewById(R.id.add_cart_button)); // the "Alternatif Markalar" card of 102
        // The quick add puts exactly one product, 102, in the cart.
        waitUntil("102 in the cart", () -> call(() -> productIds("v1/Cart/get_active_cart", "product").equals(List.of(102))));

        Activity list = launch(new Intent(app(), CategoryProductListActivity.class).putExtra("PRODUCT_LIST_TYPE", 35).putExtra("PRODUCT_LIST_ID", 3));
        waitForText(list, "Yağ Filtresi");
        tap(list.findViewById(R.id.add_cart_button)); // Mann-Filter's first product, 105
        // Cart rows keep their order of adding, so 105 follows 102.
        waitUntil("105 in the cart", () -> call(() -> productIds("v1/Cart/get_active_cart", "product").equals(List.of(102, 105))));
    }

    @Test
    public void j24AddWithQuantityThenGoToCartOpensTheCartTab() throws Exception {
        signIn();
        // The link goes through MainActivity, which starts the product page; main is kept to feed
        // it the page's result later.
        MainActivity main = (MainActivity) openLink(LINK + "product_page/101");
        Activity detail = nextActivity();
        waitForText(detail, "Ürün Açıklaması");
        tap(detail.findViewById(R.id.add_basket_button));
        View ask = shownDialog("Kaç ürün eklemek istiyorsun");
        // Confirming with an empty count must leave the cart at zero items.
        type(ask.findViewById(R.id.count).findViewById(R.id.inputET), ""); // an empty count adds nothing
        tap(ask.findViewById(R.id.button_one));
        assertEquals(0, api("GET", "v1/Cart/get_active_cart", null).getAsJsonObject().get("itemCount").getAsInt());
        tap(detail.findViewById(R.id.add_basket_button));
        ask = shownDialog("Kaç ürün eklemek istiyorsun");
        type(ask.findViewById(R.id.count).findViewById(R.id.inputET), "3");
        tap(ask.findViewById(R.id.button_one)); // "Sepete Ekle"
        tapText(shownDialog("Ürün Sepete Eklendi!"), "Sepete Git");
        assertEquals(3, api("GET", "v1/Cart/get_active_cart", null).getAsJsonObject().get("itemCount").getAsInt());
        assertTrue(detail.isFinishing());
        // Choosing to go to the cart finishes the page with result code 34.
        assertEquals(34, shadowOf(detail).getResultCode());

        // Passing that result code back to the main screen makes it show the cart fragment and
        // select the cart tab.
        shadowOf(main).receiveResult(detail.getIntent(), 34, null);
        waitForFragment(main, MyCartFragment.class);
        assertEquals(R.id.navigation_my_cart, ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getSelectedItemId());
    }

    @Test
    public void j25AskToBeToldWhenBackInStock() throws Exception {
        signIn();
        Activity a = open(104);
        // 104 is out of stock, so the basket button offers a back-in-stock alert instead of
        // adding.
        tapText(a.findViewById(R.id.add_basket_button), "Gelince Haber Ver");
        shownDialog("Haberdar Et");
        // Restocking at the backend must raise a notification that links to this product's page.
        backend.setStock(104, 5);
        assertTrue(api("GET", "v1/notification/user_notifications", null).toString().contains("product_page/104"));
    }

    @Test
    public void j26ShareAProductLinkAndOpenIt() throws Exception {
        Activity a = open(101);
        tap(a.findViewById(R.id.share));
        // The share intent is a chooser that wraps the ACTION_SEND intent under EXTRA_INTENT.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Bosch Ön Fren Balatası\n"));
        // The text is the product's name on the first line and its link on the second.
        String link = text.substring(text.indexOf('\n') + 1);
        assertEquals(LINK + "product_page/101", link);

        // Opening the shared link goes through MainActivity, which then starts the product page.
        assertTrue(openLink(link) instanceof MainActivity);
        Activity shown = nextActivity();
        waitForText(shown, "Sessiz çalışıyor");
        assertEquals("Ön Fren Balatası", ((android.widget.TextView) shown.findViewById(R.id.text_screen_title)).getText().toString());
    }

    @Test
    public void j27AskOnWhatsApp() throws Exception {
        Activity a = open(101);
        tap(a.findViewById(R.id.button_whatsapp));
        // Without WhatsApp installed, the page shows a message and starts nothing.
        waitForText(a, "WhatsApp not Installed");
        assertNull(shadowOf(a).getNextStartedActivity());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registering a package named com.whatsapp with the shadow package manager makes the app
        // treat WhatsApp as installed.
        shadowOf(app().getPackageManager()).installPackage(whatsapp);
        tap(a.findViewById(R.id.button_whatsapp));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("api.whatsapp.com", view.getData().getHost());
        assertEquals("905550000000", view.getData().getQueryParameter("phone"));
        // The message text starts with the product name.
        assertTrue(view.getData().getQueryParameter("text").startsWith("Bosch Ön Fren Balatası ürünü hakkında"));
    }

    @Test
    public void j28InstallmentOptionsAndSupportedVehicles() throws Exception {
        FragmentActivity a = (FragmentActivity) open(101);
        tapText(a.getWindow().getDecorView(), "Taksit Seçenekleri");
        waitForFragment(a, InstallmentOptionsFragment.class);
        waitForText(a, "6 Taksit");
        // Back closes the installment fragment so the next row can be tapped on the product page.
        a.onBackPressed();
        idle(200);
        tapText(a.getWindow().getDecorView(), "Uyumlu Araçlar");
        waitForFragment(a, SupportedVehiclesFragment.class);
        waitForText(a, "Renault");
        waitForText(a, "Clio IV");
        // The vehicles list must still show after the activity is recreated.
        waitForText(recreate(a), "Clio IV");

        Activity oil = open(109);
        // 109 shows installment options but has no supported vehicles row.
        assertNotNull(findText(oil.getWindow().getDecorView(), "Taksit Seçenekleri"));
        assertNull(findText(oil.getWindow().getDecorView(), "Uyumlu Araçlar"));
    }

    @Test
    public void j29ReadAllReviewsWithMineFirst() throws Exception {
        signIn();
        placeOrder(105);
        // The demo user orders and reviews 105 first; the second buyer's review below is newer.
        api("POST", "v1/Review/add_or_update_review", "{\"productId\":105,\"rating\":4,\"reviewText\":\"Benim yorumum\"}");
        token = api("POST", "v1/auth/register", "{\"email\":\"ali.kaya@shop.example\",\"password\":\"secret1\",\"firstName\":\"Ali\",\"lastName\":\"Kaya\"}").getAsJsonObject().get("token").getAsString();
        placeOrder(105);
        api("POST", "v1/Review/add_or_update_review", "{\"productId\":105,\"rating\":2,\"reviewText\":\"Daha yeni yorum\"}");
        // Signs back in as the demo user so that "mine" refers to the older review.
        signIn();

        Activity a = open(105);
        tapText(a.getWindow().getDecorView(), "2 Değerlendirme");
        ReviewsFragment sheet = waitForFragment((FragmentActivity) a, ReviewsFragment.class);
        waitUntil("both reviews", () -> findText(sheet.getView(), "Daha yeni yorum") != null);
        RecyclerView rows = sheet.getView().findViewById(R.id.recycler_view);
        // The user's own review heads the list with an edit button, ahead of the newer review.
        assertNotNull(findText(rows.getChildAt(0), "Benim yorumum"));
        assertTrue(rows.getChildAt(0).findViewById(R.id.edit).isShown());
        assertNotNull(findText(rows.getChildAt(1), "Daha yeni yorum"));
    }

    @Test
    public void j30RateFromAnOrderThenEditAndDeleteMyReview() throws Exception {
        signIn();
        int order = placeOrder(105);
        // The order detail opens from its link; tapping the product row opens the rating form.
        FragmentActivity main = (FragmentActivity) openLink(LINK + "order_detail/" + order);
        tapText(main.getWindow().getDecorView(), "Yağ Filtresi");
        RateProductFragment rate = waitForFragment(main, RateProductFragment.class);
        ((MaterialRatingBar) rate.getView().findViewById(R.id.rating_bar)).setRating(4);
        type(rate.getView().findViewById(R.id.et_comment), "Tam oturdu");
        tap(rate.getView().findViewById(R.id.send));
        tapText(shownDialog("Yorumun Eklendi !"), "Tamam");
        // Both the text and the rating of the review are read back from the backend.
        assertEquals("Tam oturdu", userReview(105).get("reviewText").getAsString());
        assertEquals(4, userReview(105).get("rating").getAsInt());

        FragmentActivity detail = (FragmentActivity) open(105);
        tap(detail.findViewById(R.id.edit));
        rate = waitForFragment(detail, RateProductFragment.class);
        // Editing opens the same form, now in update mode and prefilled with the saved text.
        waitForText(detail, "Güncelle");
        EditText comment = rate.getView().findViewById(R.id.et_comment);
        assertEquals("Tam oturdu", comment.getText().toString());
        type(comment, "Bir yıl sonra da iyi");
        tap(rate.getView().findViewById(R.id.send));
        tapText(shownDialog("Yorumun Eklendi !"), "Tamam");
        assertEquals("Bir yıl sonra da iyi", userReview(105).get("reviewText").getAsString());

        tap(detail.findViewById(R.id.edit));
        rate = waitForFragment(detail, RateProductFragment.class);
        // Deleting from the form removes the review, so userReview then gives null.
        tap(rate.getView().findViewById(R.id.delete));
        shownDialog("Yorumun Silindi !");
        assertNull(userReview(105));
    }

    /** Refusals on the product page: the favourite icon goes back, a refused count adds nothing; both say why. */
    @Test
    public void refusedFavouriteAndCountLeaveThePageAsItWasAndSayWhy() throws Exception {
        // No sign-in yet, so liking must prompt for login and leave the icon in its passive state.
        Activity a = open(101); // a guest
        android.widget.ImageView like = a.findViewById(R.id.like);
        tap(like);
        waitForText(a, "GİRİŞ YAP");
        assertEquals(R.drawable.favorite_passive, shadowOf(like.getDrawable()).getCreatedFromResId());

        signIn();
        a = open(101);
        tap(a.findViewById(R.id.add_basket_button));
        View ask = shownDialog("Kaç ürün eklemek istiyorsun");
        type(ask.findViewById(R.id.count).findViewById(R.id.inputET), "30");
        tap(ask.findViewById(R.id.button_one));
        // A count of 30 against a stock of 25 is refused with a message; no added dialog is shown
        // and the cart stays empty.
        waitForText(a, "stokta yalnızca 25 adet var");
        assertNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ürün Sepete Eklendi!"));
        assertEquals(0, api("GET", "v1/Cart/get_active_cart", null).getAsJsonObject().get("itemCount").getAsInt());
    }

    /**
     * A check that may throw checked exceptions, so backend calls can be written as lambdas.
     */
    private interface Check {
        boolean get() throws Exception;
    }

    /**
     * Wraps any exception in a RuntimeException, so a Check can be used inside a waitUntil
     * condition without a throws clause.
     */
    private static boolean call(Check c) {
        try {
            return c.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
