/*
 * Drives the app under Robolectric through its product list screens. Each list test walks from the
 * home screen or the categories tab to a list, acts on it by taps and typed text, and checks the
 * product names that the list's laid-out rows show. The helpers work together: home() and
 * leafList() reach a list, names() waits for a given product and then reads the rows in order, and
 * sort() and openFilter() open the sort sheet and the filter panel on a list that is already
 * showing. Two plain unit tests at the end check price formatting and the JSON of filter request
 * bodies.
 */
package carparts.online.controllers.product;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.ScreenTestBase;
import carparts.online.controllers.dashboard.MainActivity;
import carparts.online.controllers.dashboard.MyAccountFragment;
import carparts.online.controllers.dashboard.MyCategoriesFragment;
import carparts.online.controllers.dashboard.homepage.HomepageFragment;
import carparts.online.controllers.dashboard.homepage.SearchFragment;
import carparts.online.models.requestModels.DynamicFilterBody;
import carparts.online.models.viewModels.CampaignRectModel;
import carparts.online.utils.StringHelper;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Product lists by source, sorting, filtering and the column switch (jobs J17-J20). */
@Config(qualifiers = "h1600dp")
public class ProductListJobsTest extends ScreenTestBase {

    /**
     * Every screen walk starts here. Waiting for the home fragment means the bottom navigation and
     * its tabs exist before the first tap.
     */
    private static MainActivity home() {
        MainActivity main = launch(MainActivity.class);
        waitForFragment(main, HomepageFragment.class);
        return main;
    }

    /** Opens a leaf category's product list from the categories tab. */
    private static CategoryProductListActivity leafList(String parent, String leaf) throws Exception {
        // The category tree is drilled through one list: the parent and the leaf are both tapped
        // in the same recycler view, which shows the next level after the first tap. The cast
        // expects the leaf tap to start the product list activity; any other screen fails the test
        // with a ClassCastException.
        MainActivity main = home();
        tapText(main.findViewById(R.id.bottom_navigation), "Kategoriler");
        RecyclerView level = waitForFragment(main, MyCategoriesFragment.class).getView().findViewById(R.id.recycler_view);
        tapText(level, parent);
        tapText(level, leaf);
        return (CategoryProductListActivity) nextActivity();
    }

    /** Product names in the list, in order, once the list shows the given one. */
    private static List<String> names(Activity list, String waitFor) {
        // Only the rows the recycler view has laid out are read, so rows below the fold would be
        // missed; the tall screen qualifier on the class gives these short lists room.
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // Waiting for a known name first keeps the read from running before the list's answer has
        // arrived and its rows are bound. This helper is also called inside waitUntil conditions,
        // so those waits nest.
        waitUntil(waitFor, () -> findText(rv, waitFor) != null);
        List<String> names = new ArrayList<>();
        // Each row's brand view holds the text these tests compare with full product names.
        for (int i = 0; i < rv.getChildCount(); i++)
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.brand)).getText().toString());
        return names;
    }

    private static void sort(FragmentActivity list, String choice) {
        // The sheet is found by the tag "dialog" once it is attached. The short idles let it lay
        // out its choices before the tap, and let the chosen order take effect before the caller
        // starts waiting on the new order.
        tapText(list.findViewById(R.id.sort_area), "Sırala");
        waitUntil("sort sheet", () -> list.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment sheet = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("dialog");
        idle(100);
        tapText(sheet.getDialog().getWindow().getDecorView(), choice);
        idle(100);
    }

    /** J17: favourites (signed in), last visited, brand and all products each list their products. */
    @Test
    public void j17ProductListsBySource() throws Exception {
        // The favourite and the product fetch are made straight on the backend with the demo
        // user's token, so the favourites list and the last visited row have known content when
        // the app reads them; the test expects the fetch of product 105 to place it among the last
        // visited products.
        String token = signInDemo();
        backendText(token, "POST", "v1/profile/add_favorite", "{\"ProductId\":108}");
        backendText(token, "GET", "v2/product/get/105", null);
        MainActivity main = home();

        // The favourites list is opened from the account tab and must hold only the one favourite
        // added above.
        tapText(main.findViewById(R.id.bottom_navigation), "Hesabım");
        tapText(waitForFragment(main, MyAccountFragment.class).getView(), "Favorilerim");
        Activity list = nextActivity();
        assertEquals(List.of("Edge 5W-30 Motor Yağı 4L"), names(list, "Edge"));
        assertNotNull(findText(list.getWindow().getDecorView(), "Favorilerim"));

        // Opening the favourite's detail page is itself a visit, and that page shows the last
        // visited row used next.
        tapText(list.findViewById(R.id.recycler_view), "Edge");
        Activity detail = nextActivity();
        View lastVisitedHeader = waitForText(detail, "En son inceledikleriniz");
        // The all button sits beside the header in the header's parent, not inside the header text
        // view.
        tap(((View) lastVisitedHeader.getParent()).findViewById(R.id.all_button));
        list = nextActivity();
        // The expected order puts the product just opened ahead of the one fetched earlier through
        // the backend.
        assertEquals(List.of("Edge 5W-30 Motor Yağı 4L", "Yağ Filtresi"), names(list, "Yağ Filtresi"));

        tapText(main.findViewById(R.id.bottom_navigation), "Anasayfa");
        EditText box = waitForFragment(main, HomepageFragment.class).getView().findViewById(R.id.search_view).findViewById(R.id.search_src_text);
        // Focusing the search box is what brings up the search fragment, so the keyword is typed
        // only after that fragment is attached.
        box.requestFocus();
        waitForFragment(main, SearchFragment.class);
        box.setText("castrol");
        // The brand result in the search frame is tapped to open that brand's own product list.
        tapText(main.findViewById(R.id.search_frame), "Castrol");
        list = nextActivity();
        assertEquals(List.of("Edge 5W-30 Motor Yağı 4L", "Magnatec 10W-40 Motor Yağı 4L"), names(list, "Magnatec"));

        // all products: the list's default type (the cart's favourites header shows no "Tümü")
        list = launch(CategoryProductListActivity.class);
        // Here names() is used only to wait for a known product; the count then comes from the
        // adapter, which also covers rows that are not laid out.
        names(list, "Ön Fren Balatası");
        assertEquals(12, ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /** J18: highest price first, lowest price first, then the default order again. */
    @Test
    public void j18SortByPrice() throws Exception {
        CategoryProductListActivity list = leafList("Fren Sistemi", "Fren Balatası");
        String plain = "Ön Fren Balatası", ceramic = "Ön Fren Balatası Seramik";
        // In the default order the plain pad comes before the ceramic one.
        assertEquals(List.of(plain, ceramic), names(list, ceramic));
        sort(list, "En Yüksek Fiyat");
        // names() waits for the plain pad anywhere in the list, and the outer wait then checks
        // which product is first.
        waitUntil("desc", () -> names(list, plain).get(0).equals(ceramic));
        sort(list, "En Düşük Fiyat");
        waitUntil("asc", () -> names(list, plain).get(0).equals(plain));
        sort(list, "En Yüksek Fiyat");
        waitUntil("desc again", () -> names(list, plain).get(0).equals(ceramic));
        // Descending runs just before the clear because the default order puts the same product
        // first as the ascending one; clearing from the ascending order would pass without any
        // visible change.
        sort(list, "Filtreyi Temizle");
        waitUntil("default", () -> names(list, plain).get(0).equals(plain));
    }

    /** J19: price range, keyword, discounted and free shipping, category and brand pickers, clear. */
    @Test
    public void j19FilterTheList() throws Exception {
        CategoryProductListActivity list = leafList("Motor", "Motor Yağı");
        String edge = "Edge 5W-30 Motor Yağı 4L", magnatec = "Magnatec 10W-40 Motor Yağı 4L";
        assertEquals(List.of(edge, magnatec), names(list, magnatec));

        ProductFilterFragment filter = openFilter(list);
        // The panel starts with the list's own category already shown in its category picker.
        assertNotNull(findText(filter.spinnerCategory, "Motor Yağı"));
        // The value is larger than the largest int, so applying it must leave the panel showing
        // the field's error text instead of filtering.
        type(filter.etPriceMin.inputET, "99999999999");
        tapText(filter.getView(), "Uygula");
        assertEquals("kontrol ediniz", filter.etPriceMin.getErrorText().toString());
        type(filter.etPriceMin.inputET, "1000");
        tapText(filter.getView(), "Uygula");
        // Only one of the two oils is expected to cost at least 1000.
        waitUntil("price from 1000", () -> names(list, edge).size() == 1);

        filter = openFilter(list);
        // Reopening the panel shows the minimum applied before, so it has to be emptied before the
        // keyword is tried alone; the spaces around the keyword are expected to be ignored.
        assertEquals("1000", filter.etPriceMin.getInputText());
        type(filter.etPriceMin.inputET, "");
        type(filter.keyword.inputET, " magnatec ");
        tapText(filter.getView(), "Uygula");
        waitUntil("keyword", () -> names(list, magnatec).size() == 1);

        filter = openFilter(list);
        // The keyword is emptied so that only the category and brand choices narrow the list.
        type(filter.keyword.inputET, "");
        tap(filter.spinnerCategory);
        FilterCategoryListFragment picker = waitForFragment(list, FilterCategoryListFragment.class);
        // A second category is ticked next to the list's own one. Applying it reloads the brand
        // choices for both, and the wait on the progress view lets that load finish before the
        // category label and the brand picker are read.
        tapText(picker.getView(), "Filtreler");
        tapText(picker.getView(), "Uygula");
        waitUntil("brands of both categories", () -> !list.findViewById(R.id.progress_view).isShown());
        assertNotNull(findText(filter.spinnerCategory, "Filtreler, Motor Yağı"));
        tap(filter.spinnerBrand);
        picker = waitForFragment(list, FilterCategoryListFragment.class);
        // With two brands picked, the expected result is three products: one from the added
        // category, followed by the two oils.
        tapText(picker.getView(), "Bosch");
        tapText(picker.getView(), "Castrol");
        tapText(picker.getView(), "Uygula");
        tapText(filter.getView(), "Uygula");
        waitUntil("Bosch and Castrol", () -> names(list, "Yağ Filtresi Plus").equals(List.of("Yağ Filtresi Plus", edge, magnatec)));

        filter = openFilter(list);
        // The two switches together are expected to leave a single product.
        tapText(filter.getView(), "Sadece indirimli");
        tapText(filter.getView(), "Sadece ücretsiz kargo");
        tapText(filter.getView(), "Uygula");
        waitUntil("discounted, free shipping", () -> names(list, edge).size() == 1);

        filter = openFilter(list);
        // The reopened panel still shows both switches on. Applying again without a change must
        // keep the same single product, which is checked after the pending backend answers have
        // been waited for rather than by polling.
        assertTrue(filter.onlyDiscountedRadio.isChecked());
        assertTrue(filter.onlyFreeShipmentRadio.isChecked());
        tapText(filter.getView(), "Uygula");
        waitForAnswers(list);
        assertEquals(List.of(edge), names(list, edge));

        filter = openFilter(list);
        // Clearing is expected to bring back both oils and no more, so the list's own category
        // still applies while the chosen filters go.
        tapText(filter.getView(), "Temizle");
        waitUntil("cleared", () -> names(list, magnatec).size() == 2);

        // a rotation brings the filter back, and it still filters the list
        openFilter(list);
        // The panel is open when the activity is recreated. The restored panel is fetched from the
        // new activity, and everything after the rotation uses that new instance, not the old one.
        CategoryProductListActivity turned = (CategoryProductListActivity) recreate(list);
        filter = waitForFragment(turned, ProductFilterFragment.class);
        type(filter.keyword.inputET, "magnatec");
        tapText(filter.getView(), "Uygula");
        waitUntil("keyword after the rotation", () -> names(turned, magnatec).size() == 1);
    }

    private static ProductFilterFragment openFilter(CategoryProductListActivity list) {
        // Tapping the filter area adds the panel as a fragment of the list activity. The caller
        // gets the attached instance, whose fields hold the inputs.
        tapText(list.findViewById(R.id.filter_area), "Filtrele");
        return waitForFragment(list, ProductFilterFragment.class);
    }

    /** J20: one column rows take the whole width, two column rows half of it. */
    @Test
    public void j20OneAndTwoColumns() throws Exception {
        CategoryProductListActivity list = leafList("Motor", "Motor Yağı");
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        names(list, "Magnatec");
        // The list starts in two columns, so its first row is at most half the list's width.
        assertTrue(rv.getChildAt(0).getWidth() <= rv.getWidth() / 2);
        tap(list.findViewById(R.id.category_one_row));
        // The child count check keeps getChildAt(0) from returning null while the rows are laid
        // out again after the switch.
        waitUntil("one column", () -> rv.getChildCount() > 0 && rv.getChildAt(0).getWidth() > rv.getWidth() / 2);
        tap(list.findViewById(R.id.category_two_row));
        waitUntil("two columns", () -> rv.getChildCount() > 0 && rv.getChildAt(0).getWidth() <= rv.getWidth() / 2);
    }

    /** Prices: Turkish grouping and decimal marks, two decimals, the lira sign after. */
    @Test
    public void formatMoneyTurkishStyle() {
        assertEquals("1.234,50 \u20ba", StringHelper.formatMoney(1234.5));
        // 199.499999 rounds up to 199,50 at two decimals.
        assertEquals("199,50 \u20ba", StringHelper.formatMoney(199.499999));
        // A negative amount keeps its minus sign ahead of the digits.
        assertEquals("-15,00 \u20ba", StringHelper.formatMoney(-15));
    }

    /** Filter bodies: the backend's capitalised keys, unset values left out; campaign filters parsed, bad ones null. */
    @Test
    public void filterBodyBuilding() {
        // The two constructor arguments end up in CategoryIds as a one-element list and in
        // vehicleId.
        DynamicFilterBody body = new DynamicFilterBody(7, 5111);
        body.setPriceRangeBegin(100);
        // The exact string depends on the order in which Gson writes the fields. Unset values that
        // are null are left out, as Gson does by default, while the two flags appear as false even
        // when unset.
        assertEquals("{\"PriceRangeBegin\":100,\"OnlyDiscounted\":false,\"CategoryIds\":[7],\"vehicleId\":5111,\"OnlyFreeShipment\":false}",
                new Gson().toJson(body));
        // The cast selects the constructor that takes an Integer; with null, only the two flags
        // are written, so no CategoryIds key appears.
        assertEquals("{\"OnlyDiscounted\":false,\"OnlyFreeShipment\":false}", new Gson().toJson(new DynamicFilterBody((Integer) null)));

        CampaignRectModel tile = new CampaignRectModel();
        // The tile's action parameters are parsed into a filter body that uses the backend's
        // capitalised keys.
        tile.setActionParameters("{\"BrandIds\":[4],\"OnlyDiscounted\":true}");
        assertEquals(List.of(4), tile.getDynamicFilterRequestBody().getBrandIds());
        assertTrue(tile.getDynamicFilterRequestBody().isOnlyDiscounted());
        // Text that is not valid JSON and a null value both give a null body rather than an
        // exception.
        tile.setActionParameters("{not json");
        assertNull(tile.getDynamicFilterRequestBody());
        tile.setActionParameters(null);
        assertNull(tile.getDynamicFilterRequestBody());
    }
}
