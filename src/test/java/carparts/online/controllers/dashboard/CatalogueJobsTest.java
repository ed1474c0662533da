/*
 * Robolectric screen tests that drive MainActivity through its homepage rows, campaign slides,
 * stories, keyword search and category tree, and check what appears against the data the test
 * backend serves. The helpers find a homepage row by its text and take the horizontal list under a
 * header as the outer list's next child. They fire the swipe-refresh listener directly. They also
 * seed the cached dashboard in shared preferences with a chosen age and a renamed header, so
 * cached rows can be told from fetched ones. Two tests bind adapters by hand to check what a
 * recycled view holder shows after it is bound to a second item.
 */
package carparts.online.controllers.dashboard;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import carparts.online.R;
import carparts.online.ScreenTestBase;
import carparts.online.adapters.CategoryTreeAdapter;
import carparts.online.adapters.renderers.CampaignSlideRenderer;
import carparts.online.adapters.renderers.HomepageHeaderRenderer;
import carparts.online.adapters.viewholders.CampaignSlideViewHolder;
import carparts.online.adapters.viewholders.HomepageHeaderViewHolder;
import carparts.online.controllers.dashboard.homepage.CampaignFragment;
import carparts.online.controllers.dashboard.homepage.HomepageFragment;
import carparts.online.controllers.dashboard.homepage.SearchFragment;
import carparts.online.controllers.product.CategoryProductListActivity;
import carparts.online.models.CategoryModel;
import carparts.online.models.viewModels.CampaignSlideModel;
import carparts.online.models.viewModels.HomepageHeaderModel;
import carparts.online.utils.SharedPrefHelper;

import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Home dashboard, campaigns, stories, search and the category tree (jobs J12-J16). */
@Config(qualifiers = "h1600dp")
public class CatalogueJobsTest extends ScreenTestBase {

    /**
     * Launches the main screen and waits for the homepage fragment, so later row lookups have a
     * list to search.
     */
    private static MainActivity home() {
        MainActivity main = launch(MainActivity.class);
        waitForFragment(main, HomepageFragment.class);
        return main;
    }

    /** The homepage row (header or list) that holds the given text, once shown. */
    private static View homeRow(Activity main, String text) {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // The loop below has no bound, so it depends on this wait having seen the text among the
        // list's attached children.
        waitUntil(text, () -> findText(list, text) != null);
        for (int i = 0; ; i++)
            if (findText(list.getChildAt(i), text) != null) return list.getChildAt(i);
    }

    /** The horizontal list under the header with the given title. */
    private static ViewGroup rowUnder(Activity main, String header) {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        View h = homeRow(main, header);
        // The horizontal list is taken to be the attached child right after its header, so the
        // header must not be the last attached row; the inner list reuses the recycler_view id,
        // looked up inside that row.
        return list.getChildAt(list.indexOfChild(h) + 1).findViewById(R.id.recycler_view);
    }

    private static void pullToRefresh(Activity main) throws Exception {
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefresh);
        // SwipeRefreshLayout keeps its listener in a private field, so it is read by reflection
        // and onRefresh is called directly to run the refresh a pull would start, with no gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private static void cacheDashboard(JsonObject data, long age, String from, String to) {
        // Backdates the cache timestamp by age milliseconds: 150_000 is 2.5 minutes, inside the
        // three-minute window, and 200_000 is 3 min 20 s, past it.
        data.addProperty("lastUpdate", System.currentTimeMillis() - age);
        // Renaming a header in the stored JSON marks rows that came from the cache rather than
        // from a fetch.
        SharedPrefHelper.setValue("DASHBOARD_DATA", data.toString().replace(from, to));
    }

    /**
     * Counts every SearchFragment in the fragment manager, so a duplicate search screen shows up
     * as a count above one.
     */
    private static int searches(MainActivity main) {
        int n = 0;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof SearchFragment) n++;
        return n;
    }

    /** J12: rows from the backend; a cached dashboard younger than 3 minutes is shown, pull to refresh fetches. */
    @Test
    public void j12HomeDashboardRowsCacheAndRefresh() throws Exception {
        MainActivity main = home();
        assertNotNull(findText(rowUnder(main, "Hikayeler"), "Kış Bakımı"));
        assertNotNull(findText(rowUnder(main, "İndirimli Ürünler"), "Ön Fren Balatası"));
        assertNotNull(findText(rowUnder(main, "Ücretsiz Kargo"), "Ön Fren Diski"));
        // two pulls in a row, the first fetch still under way, show each row once
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        // The row count before refreshing; two quick pulls must leave the same count, so a second
        // answer arriving while the first fetch runs must not append its rows again.
        int shown = rows.getAdapter().getItemCount();
        pullToRefresh(main);
        pullToRefresh(main);
        // Waiting for the answers and then idling lets both fetches finish and the list settle
        // before counting.
        waitForAnswers(main);
        idle(500);
        assertEquals(shown, ((RecyclerView) main.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // The dashboard the first launch stored becomes the base for the two cache cases below.
        JsonObject cached = JsonParser.parseString(SharedPrefHelper.getValueString("DASHBOARD_DATA")).getAsJsonObject();
        cacheDashboard(cached, 150_000, "İndirimli Ürünler", "Önbellekten");
        // With a 2.5-minute-old cache the renamed header shows on relaunch, and a pull then
        // replaces it with the fetched one.
        main = home();
        homeRow(main, "Önbellekten");
        pullToRefresh(main);
        homeRow(main, "İndirimli Ürünler");
        assertNull(findText(main.findViewById(R.id.recycler_view), "Önbellekten"));

        cacheDashboard(cached, 200_000, "İndirimli Ürünler", "Önbellekten");
        // At 200 seconds the cache is too old, so only the fetched header may appear.
        main = home();
        homeRow(main, "İndirimli Ürünler");
        assertNull(findText(main.findViewById(R.id.recycler_view), "Önbellekten"));

        // The garage button row on the homepage must open the garage tab.
        tapText(homeRow(main, "Garajıma Git"), "Garajıma Git");
        waitForFragment(main, MyGarageFragment.class);
    }

    /** J13: slider image, carousel tile and "show all" open the product list of their filter. */
    @Test
    public void j13CampaignsOpenTheirProductLists() throws Exception {
        MainActivity main = home();
        homeRow(main, "Hikayeler");
        // The first imageView found is taken as the slider image, and tapping it must open a
        // CategoryProductListActivity.
        tap(main.findViewById(R.id.imageView));
        Activity list = nextActivity();
        assertTrue(list instanceof CategoryProductListActivity);
        waitForText(list, "Ön Fren Diski");
        assertNull(findText(list.findViewById(R.id.recycler_view), "Filtre"));

        // The first tile of the featured-brands carousel opens a list that names the brand and
        // lacks the slider's part, so the filter really changed.
        tap(rowUnder(main, "Öne Çıkan Markalar").getChildAt(0));
        list = nextActivity();
        waitForText(list, "Yağ Filtresi Plus");
        assertNotNull(findText(list.getWindow().getDecorView(), "Bosch"));
        assertNull(findText(list.findViewById(R.id.recycler_view), "Ön Fren Diski"));

        // The row's all_button opens a list titled with that campaign and without a product from
        // outside it.
        tap(homeRow(main, "Ücretsiz Kargo").findViewById(R.id.all_button));
        list = nextActivity();
        waitForText(list, "Silecek Süpürgesi Seti");
        assertNotNull(findText(list.getWindow().getDecorView(), "Ücretsiz Kargo"));
        assertNull(findText(list.findViewById(R.id.recycler_view), "Magnatec"));

        // the slider comes back when the system recreates the screen
        homeRow(recreate(main), "Hikayeler");
    }

    /** J12: a carousel row recycled for another carousel shows the other campaign's pages; a plain header recycled from a black one loses its dark colours. */
    @Test
    public void j12RecycledCarouselAndHeaderRowsShowTheirOwnModel() throws Exception {
        MainActivity main = home();
        HomepageFragment fragment = waitForFragment(main, HomepageFragment.class);
        // Two slide models with one and two pages; binding one holder to the first and then the
        // second must leave its pager with two pages.
        ArrayList<CampaignSlideModel.CampaignSlideSubModel> one = new ArrayList<>(), two = new ArrayList<>();
        one.add(new CampaignSlideModel.CampaignSlideSubModel("a.png", "Kış Bakımı", ""));
        two.add(new CampaignSlideModel.CampaignSlideSubModel("b.png", "Yaz Bakımı", ""));
        two.add(new CampaignSlideModel.CampaignSlideSubModel("c.png", "Fren Günleri", ""));
        // Both headers get the same constructor flag and only one is given the black theme, so
        // binding the plain one second must undo the dark styling.
        HomepageHeaderModel black = new HomepageHeaderModel("Koyu", true), plain = new HomepageHeaderModel("Açık", true);
        black.setBlackTheme(true);
        RendererRecyclerViewAdapter adapter = new RendererRecyclerViewAdapter();
        adapter.registerRenderer(new CampaignSlideRenderer(R.layout.viewmodel_campaign_slider, fragment, subModel -> { }));
        adapter.registerRenderer(new HomepageHeaderRenderer(R.layout.viewmodel_homepage_header, headerModel -> { }));
        adapter.setItems(java.util.Arrays.asList(new CampaignSlideModel(one), new CampaignSlideModel(two), black, plain));
        // A detached FrameLayout serves as parent, so holders can be inflated without a
        // RecyclerView.
        android.view.ViewGroup parent = new android.widget.FrameLayout(main);

        // The first item's view type yields a carousel holder; binding positions 0 and then 1
        // reproduces recycling.
        com.github.vivchar.rendererrecyclerviewadapter.ViewHolder carousel = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(carousel, 0);
        adapter.onBindViewHolder(carousel, 1);
        assertEquals(2, ((CampaignSlideViewHolder) carousel).viewPager.getAdapter().getItemCount());

        com.github.vivchar.rendererrecyclerviewadapter.ViewHolder header = adapter.createViewHolder(parent, adapter.getItemViewType(2));
        adapter.onBindViewHolder(header, 2);
        adapter.onBindViewHolder(header, 3);
        // A null background on the header's parent view shows that the dark styling was removed.
        assertNull(((HomepageHeaderViewHolder) header).parent.getBackground());
    }

    /** J14: a story shows for 5 seconds and closes itself; "Geç" closes it at once. */
    @Test
    public void j14StoryClosesAfterFiveSecondsOrOnSkip() {
        MainActivity main = home();
        tapText(rowUnder(main, "Hikayeler"), "Kış Bakımı");
        CampaignFragment story = waitForFragment(main, CampaignFragment.class);
        // Timed from when the story is found: it must still be attached at 4 s and gone by 5.5 s,
        // which leaves half a second of slack past the 5-second limit.
        long shown = SystemClock.uptimeMillis();
        waitUntil("4 s", () -> SystemClock.uptimeMillis() - shown >= 4000);
        assertTrue(story.isAdded());
        waitUntil("5.5 s", () -> SystemClock.uptimeMillis() - shown >= 5500);
        assertFalse(story.isAdded());

        tapText(rowUnder(main, "Hikayeler"), "Kış Bakımı");
        story = waitForFragment(main, CampaignFragment.class);
        // The skip button detaches the story at once, with no wait.
        tapText(story.getView(), "Geç");
        assertFalse(story.isAdded());

        // the story comes back when the system recreates the screen
        tapText(rowUnder(main, "Hikayeler"), "Kış Bakımı");
        waitForFragment(main, CampaignFragment.class);
        // After recreation the story fragment must be attached again in the new activity.
        waitForFragment((MainActivity) recreate(main), CampaignFragment.class);

        // a story whose 5 seconds end while the app is in the background closes on return
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        tapText(rowUnder(main, "Hikayeler"), "Kış Bakımı");
        CampaignFragment hidden = waitForFragment(main, CampaignFragment.class);
        controller.pause().stop();
        // 5.5 s pass while stopped; the story must close once the activity resumes.
        idle(5500);
        controller.restart().start().resume();
        waitUntil("the story to close", () -> !hidden.isAdded());
    }

    /** J15: fewer than 3 letters shows the hint; brands, categories, products; drill in; back; results survive a product visit. */
    @Test
    public void j15SearchByKeyword() throws Exception {
        // Built through a controller so this same activity can later be paused, stopped and
        // recreated.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The EditText inside the homepage's search view; giving it focus opens the search
        // fragment.
        EditText box = waitForFragment(main, HomepageFragment.class).getView().findViewById(R.id.search_view).findViewById(R.id.search_src_text);
        box.requestFocus();
        SearchFragment search = waitForFragment(main, SearchFragment.class);
        // focus leaving the box and coming back keeps one search screen
        search.getView().findViewById(R.id.recycler_view).requestFocus();
        assertFalse(box.hasFocus());
        box.requestFocus();
        idle(100);
        assertEquals(1, searches(main));
        // Two letters are below the three-letter minimum, so the hint must show.
        box.setText("fi");
        waitForText(main, "en az 3 karakter");

        // At three letters the hint goes and results arrive as a brand, a category and a product.
        box.setText("fil");
        RecyclerView results = search.getView().findViewById(R.id.recycler_view);
        waitUntil("results", () -> findText(results, "Mann-Filter") != null);
        assertNull(findText(search.getView(), "en az 3 karakter"));
        // The first row's content text is the brand, which places brands ahead of categories and
        // products.
        assertEquals("Mann-Filter", ((TextView) results.getChildAt(0).findViewById(R.id.content)).getText().toString());
        assertNotNull(findText(results, "Filtreler"));
        assertNotNull(findText(results, "Yağ Filtresi Plus"));

        // Drilling into the category leaves only its children: the brand row goes and the adapter
        // holds 2 items.
        tapText(results, "Filtreler");
        waitUntil("children", () -> findText(results, "Mann-Filter") == null);
        assertNotNull(findText(results, "Hava Filtresi"));
        assertEquals(2, results.getAdapter().getItemCount());

        // Back from a drilled category returns to the keyword results rather than closing search.
        main.onBackPressed();
        waitUntil("results again", () -> findText(results, "Mann-Filter") != null);
        tapText(results, "Hava Filtresi");
        waitForText(nextActivity(), "Hava Filtresi");

        // Back with no drilled level closes search: the frame is hidden and no SearchFragment
        // remains.
        main.onBackPressed();
        idle(100);
        assertFalse(main.findViewById(R.id.search_frame).isShown());
        assertEquals(0, searches(main));

        box.requestFocus();
        RecyclerView again = waitForFragment(main, SearchFragment.class).getView().findViewById(R.id.recycler_view);
        box.setText("castrol");
        tapText(again, "Magnatec");
        waitForText(nextActivity(), "Magnatec");
        // Stopping and resuming after a product visit must keep the results in the search frame.
        controller.pause().stop().restart().resume();
        idle(500);
        assertNotNull(findText(main.findViewById(R.id.search_frame), "Magnatec"));

        // back still closes the search after the system recreates the screen (the restored search
        // and the one the new homepage opens for the focused box)
        main = controller.recreate().get();
        idle(100);
        main.onBackPressed();
        idle(100);
        main.onBackPressed();
        idle(100);
        assertEquals(0, searches(main));
    }

    /** J16: drill down, header row, breadcrumbs, back, and a leaf opens its product list. */
    @Test
    public void j16CategoryTree() throws Exception {
        MainActivity main = home();
        tapText(main.findViewById(R.id.bottom_navigation), "Kategoriler");
        MyCategoriesFragment tree = waitForFragment(main, MyCategoriesFragment.class);
        RecyclerView level = tree.getView().findViewById(R.id.recycler_view);
        RecyclerView header = tree.getView().findViewById(R.id.header_recycler_view);
        RecyclerView crumbs = tree.getView().findViewById(R.id.tree_recycler_view);

        // a drill-down whose request fails leaves the path and the header as they were
        failCalls("getCategoryChilds");
        // With getCategoryChilds failing, the tap gets an error answer and the breadcrumbs must
        // not gain the category; liveCalls then restores the backend for the retry.
        tapText(level, "Motor");
        waitForAnswers(main);
        liveCalls();
        assertNull(findText(crumbs, "Motor"));

        tapText(level, "Motor");
        waitUntil("Motor's children", () -> findText(level, "Filtreler") != null);
        // The header list holds the root categories, so a root sibling shows there once the user
        // has drilled in.
        assertNotNull(findText(header, "Fren Sistemi"));
        assertNotNull(findText(crumbs, "Kategoriler"));
        tapText(level, "Filtreler");
        waitUntil("Filtreler's children", () -> findText(level, "Hava Filtresi") != null);
        assertNotNull(findText(crumbs, "Filtreler"));

        // Tapping a breadcrumb drops every crumb after it and reloads that level.
        tapText(crumbs, "Motor");
        waitUntil("Motor again", () -> findText(level, "Motor Yağı") != null);
        assertNull(findText(crumbs, "Filtreler"));
        // A header category replaces the path instead of extending it, so the earlier crumb
        // disappears.
        tapText(header, "Aydınlatma");
        waitUntil("Aydınlatma's children", () -> findText(level, "Ampuller") != null);
        assertNull(findText(crumbs, "Motor"));

        // Back returns to the root level, where the header list is hidden.
        main.onBackPressed();
        waitUntil("root level", () -> findText(level, "Aksesuar") != null);
        assertFalse(header.isShown());
        // A category with no children opens its product list, which shows the sort and filter bar.
        tapText(level, "Aksesuar");
        Activity list = nextActivity();
        waitForText(list, "Silecek Süpürgesi Seti");
        assertTrue(list.findViewById(R.id.clSortAndFilter).isShown());

        // leaving the tree right after a drill-down from the root
        tapText(level, "Motor");
        // After leaving the tree mid-load, idle(700) gives any pending answers time to arrive; the
        // test passes if nothing throws meanwhile.
        waitUntil("Motor's children", () -> findText(level, "Filtreler") != null);
        main.goToHomepage();
        idle(700);
    }

    /** J16: the "Kategoriler" label on a row recycled from a category row opens nothing. */
    @Test
    public void j16LabelRowRecycledFromACategoryRowOpensNothing() throws Exception {
        MainActivity main = home();
        // One breadcrumb; binding position 1 (the crumb) and then 0 (the label) on one holder
        // mimics recycling, and a click on the label must not reach the listener.
        ArrayList<CategoryModel> crumbs = new ArrayList<>();
        crumbs.add(new CategoryModel());
        crumbs.get(0).setName("Motor");
        // A one-element array serves as a counter the lambda can change.
        int[] opened = {0};
        CategoryTreeAdapter adapter = new CategoryTreeAdapter(crumbs, (view, model, position) -> opened[0]++);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(main), 0);
        adapter.onBindViewHolder(row, 1);
        adapter.onBindViewHolder(row, 0);
        row.itemView.performClick();
        assertEquals(0, opened[0]);
    }
}
