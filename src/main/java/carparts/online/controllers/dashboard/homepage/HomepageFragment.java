/*
 * Builds the home screen as one vertical list of mixed rows (section headers, a campaign slider,
 * nested horizontal lists, a garage button) from dashboard data, and hosts a search overlay. On
 * view creation and on pull to refresh, createPage resets the shared allModels list, builds a
 * fresh adapter and either fetches the dashboard or reuses a JSON copy cached in shared
 * preferences for up to three minutes. processDashboardResponse turns each dashboard item into row
 * models and hands them to the adapter. Focusing the search box adds a SearchFragment into
 * searchFrame, typed text reaches it after a one second pause, and closeSearchFragment hides the
 * frame and removes the fragment once the page is resumed.
 */
package carparts.online.controllers.dashboard.homepage;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import carparts.online.R;
import carparts.online.adapters.renderers.CampaignCircleRenderer;
import carparts.online.adapters.renderers.CampaignRectRenderer;
import carparts.online.adapters.renderers.CampaignSlideRenderer;
import carparts.online.adapters.renderers.HomepageHeaderRenderer;
import carparts.online.adapters.renderers.ProductBrandRenderer;
import carparts.online.adapters.renderers.ProductViewRenderer;
import carparts.online.adapters.renderers.RecyclerViewRenderer;
import carparts.online.bases.BaseApplication;
import carparts.online.bases.BaseFragment;
import carparts.online.constants.Enums;
import carparts.online.constants.GeneralConstant;
import carparts.online.controllers.product.CategoryProductListActivity;
import carparts.online.controllers.product.ProductDetailActivity;
import carparts.online.controllers.viewpagers.dashboardCampaign.CampaignSingleFragment;
import carparts.online.models.DashboardItem;
import carparts.online.models.ProductBrand;
import carparts.online.models.bases.BaseResponse;
import carparts.online.models.responseModels.DashboardResponse;
import carparts.online.models.viewModels.ButtonRect;
import carparts.online.models.viewModels.CampaignCircleModel;
import carparts.online.models.viewModels.CampaignRectModel;
import carparts.online.models.viewModels.CampaignSlideModel;
import carparts.online.models.viewModels.HomepageHeaderModel;
import carparts.online.models.viewModels.ProductModel;
import carparts.online.models.viewModels.RecyclerViewModel;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;
import carparts.online.utils.SharedPrefHelper;
import carparts.online.utils.recyclerview.EndlessRecyclerViewScrollListener;
import carparts.online.utils.recyclerview.ItemsDiffCallback;
import carparts.online.utils.recyclerview.RecyclerViewHelper;

import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel;
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer;
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Listens to the search box itself and, as a SearchFragment.SearchListener, receives the request
 * to close the overlay.
 */
public class HomepageFragment extends BaseFragment implements SearchView.OnQueryTextListener, SearchFragment.SearchListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.search_view)
    SearchView searchView = null;
    /**
     * Holds the rows shown in the list; createPage and processDashboardResponse both clear it
     * before refilling, so rows never pile up across refreshes.
     */
    private final ArrayList<ViewModel> allModels = new ArrayList<>();
    @BindView(R.id.search_frame)
    FrameLayout searchFrame;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    private SearchFragment searchFragment;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    /**
     * A no-argument Handler uses the looper of the thread that builds the fragment, so searchTask
     * runs on that thread.
     */
    Handler handler = new Handler();
    /**
     * Counted in minutes: 3 * 60 * 1000 gives a cache lifetime of 180000 ms.
     */
    private static final float DASHBOARD_LIFETIME = 3;

    @Override
    public View onCreateViewACA(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_homepage, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivityOfThis().hideToolbar();
        createPage(false);
        // A pull always goes to the network and ignores the cached copy.
        swipeRefresh.setOnRefreshListener(() -> {
            createPage(true);
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The search fragment is added to the activity's manager rather than a child manager, so
        // it would stay behind if it were not removed here.
        removeSearchFragment();
    }

    private void createPage(boolean isPullToRefresh){
        // allModels is emptied first, so the new adapter starts empty until the data arrives.
        allModels.clear();
        setSearchView();
        setAdapterAndRecyc();
        decideForDashboardData(isPullToRefresh);
        // The spinner stops as soon as the request is started or the cache is applied; it does not
        // wait for a network reply.
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Pull to refresh fetches; otherwise an empty cache fetches, a cache older than 180000 ms
     * fetches, and a newer one is shown directly. A copy saved 200000 ms ago is refetched, one
     * saved 100000 ms ago is used.
     */
    private void decideForDashboardData(boolean isPullToRefresh){
        if(isPullToRefresh)
            getDashboard(); //PullToRefresh API
        else{
            String dashboardDataJson = SharedPrefHelper.getValueString("DASHBOARD_DATA");
            if(dashboardDataJson.isEmpty()) { //First Time
                getDashboard();
            }
            else{
                DashboardResponse oldDashboardResponse = new Gson().fromJson(dashboardDataJson, DashboardResponse.class);
                // lastUpdate is stamped in getDashboard before saving, so the cached JSON carries
                // its own fetch time.
                if((System.currentTimeMillis() - oldDashboardResponse.lastUpdate) > 1000 * 60 * DASHBOARD_LIFETIME){
                    getDashboard();
                }
                else{
                    processDashboardResponse(oldDashboardResponse);
                }
            }
        }
    }

    /**
     * Each call builds a new adapter over allModels; the nested RecyclerViewRenderer gets its own
     * renderers for the items inside the horizontal rows. Every renderer gets a separate Listener,
     * but Listener keeps no state, so all of them behave alike.
     */
    private void setAdapterAndRecyc(){
        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        mRecyclerViewAdapter.setDiffCallback(new ItemsDiffCallback());
        mRecyclerViewAdapter.registerRenderer(new HomepageHeaderRenderer(R.layout.viewmodel_homepage_header, new Listener()));
        mRecyclerViewAdapter.registerRenderer(new CampaignSlideRenderer(R.layout.viewmodel_campaign_slider, HomepageFragment.this, new Listener()));
        mRecyclerViewAdapter.registerRenderer(new ProductViewRenderer(R.layout.viewmodel_product, true, new Listener()));
        mRecyclerViewAdapter.registerRenderer(new CampaignRectRenderer(R.layout.viewmodel_campaign_rect, new Listener()));
        mRecyclerViewAdapter.registerRenderer(new CampaignCircleRenderer(R.layout.viewmodel_campaign_circle, new Listener()));
        mRecyclerViewAdapter.registerRenderer(new ProductBrandRenderer(R.layout.viewmodel_car_brand, new Listener()));
        mRecyclerViewAdapter.registerRenderer(createRectButtonRenderer());
        mRecyclerViewAdapter.registerRenderer(RecyclerViewHelper.createPlaceholderRenderer());

        mRecyclerViewAdapter.registerRenderer(new RecyclerViewRenderer()
                .registerRenderer(new ProductViewRenderer(R.layout.viewmodel_product, true, new Listener()))//RecyclerViewRenderer Register
                .registerRenderer(new CampaignRectRenderer(R.layout.viewmodel_campaign_rect, new Listener()))
                .registerRenderer(new CampaignCircleRenderer(R.layout.viewmodel_campaign_circle, new Listener()))
                .registerRenderer(new ProductBrandRenderer(R.layout.viewmodel_car_brand, new Listener()))
        );

        mRecyclerViewAdapter.setItems(allModels);
        // Three spans, but the lookup gives every position all three, so each row takes the full
        // width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int position) {
                return 3; //Fullwidth GRID support
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(mRecyclerViewAdapter);
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(final int page, final int totalItemsCount) { }
        });
    }

    @Override
    public void onDestroyView() {
        // Undoes the hideToolbar call in onViewCreated, so the toolbar returns when this page's
        // view goes away.
        getActivityOfThis().showToolbar();
        super.onDestroyView();
    }

    /**
     * Links the box to the activity's searchable configuration, routes text changes to this
     * fragment, opens the overlay on focus and restyles the inner text field.
     */
    private void setSearchView(){
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setOnQueryTextListener(this);

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The visibility check keeps a repeated focus gain from adding a second
                // SearchFragment while one is showing.
                if (hasFocus && searchFrame.getVisibility() != View.VISIBLE) {
                    searchFrame.setVisibility(View.VISIBLE);
                    // A focus gain while no search is shown adds a new SearchFragment to the
                    // activity's manager, under the tag that removeSearchFragment looks up.
                    searchFragment = new SearchFragment(HomepageFragment.this);
                    FragmentTransaction transaction = getActivityOfThis().getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.search_frame, searchFragment, "PAGE_TITLE_PREFIXSEARCH");
                    transaction.commit();
                    // A length above 2 means at least three characters; searchTask then reruns at
                    // once with searchText, the last text seen by onQueryTextChange.
                    if(searchView.getQuery().toString().length() > 2) { //Check if prev searched
                        handler.post(searchTask);
                    }
                }
            }
        });

        // search_src_text is the id of the text field inside the AppCompat SearchView, which lets
        // its hint, font and size be changed.
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setHintTextColor(getResources().getColor(R.color.dark));
        searchEditText.setHighlightColor(getResources().getColor(R.color.black));
        Typeface font = ResourcesCompat.getFont(getActivityOfThis(), R.font.font_regular);
        searchEditText.setTypeface(font);
        searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        Log.i("onQueryTextSubmit", s);
        // Returning true marks the submit as handled, so the SearchView takes no default action of
        // its own.
        return true;
    }

    private String searchText = "";
    @Override
    public boolean onQueryTextChange(String s) {
        // Every change cancels the pending search and schedules a new one 1000 ms later; typing
        // "abc" quickly gives a single search for "abc" one second after the last key.
        searchText = s;
        handler.removeCallbacks(searchTask);
        handler.postDelayed(searchTask, 1000);
        return true;
    }

    Runnable searchTask = new Runnable() {
        @Override
        public void run() {
            // Runs against whichever searchFragment was last created on focus; there is none
            // when the box's text comes back with a recreated screen before any focus.
            if (searchFragment != null) searchFragment.search(searchText);
        }
    };

    /**
     * A single stateless class answers the callbacks of every row type and of the slider, opening
     * the matching screen.
     */
    private class Listener implements ProductViewRenderer.Listener, HomepageHeaderRenderer.Listener,
            CampaignRectRenderer.Listener, CampaignCircleRenderer.Listener,
            CampaignSingleFragment.Listener, ProductBrandRenderer.Listener {
        @Override
        public void onProductItemClicked(ProductModel productItem) {
            System.out.println("Clicked: " + productItem.getName());
            // The intent is built from the application's current activity rather than this
            // fragment's own host.
            Intent goToProductDetailActivity = new Intent(BaseApplication.getCurrentActivity(), ProductDetailActivity.class);
            goToProductDetailActivity.putExtra("PRODUCT_ID", productItem.id);
            startActivityForResult(goToProductDetailActivity, GeneralConstant.REQUEST_CODE_GO_TO_PRODUCT_DETAIL);
        }

        @Override
        public void onShowAllClicked(HomepageHeaderModel headerModel) {
            System.out.println("show all Clicked: " + headerModel.getHeaderStr());
            Intent goToProductListActivity = new Intent(HomepageFragment.this.getActivityOfThis(), CategoryProductListActivity.class);
            goToProductListActivity.putExtra("PRODUCT_LIST_TYPE", GeneralConstant.LIST_SHOW_ALL);
            goToProductListActivity.putExtra("PRODUCT_LIST_QUERY", headerModel.getDynamicFilterRequestBody());
            goToProductListActivity.putExtra("PRODUCT_LIST_TITLE", headerModel.getHeaderStr());
            startActivityForResult(goToProductListActivity, 30);
        }

        @Override
        public void onCampaignRectItemClicked(CampaignRectModel campaignRectModel) {
            Intent goToProductListActivity = new Intent(HomepageFragment.this.getActivityOfThis(), CategoryProductListActivity.class);
            goToProductListActivity.putExtra("PRODUCT_LIST_TYPE", GeneralConstant.LIST_SHOW_ALL);
            goToProductListActivity.putExtra("PRODUCT_LIST_QUERY", campaignRectModel.getDynamicFilterRequestBody());
            goToProductListActivity.putExtra("PRODUCT_LIST_TITLE", campaignRectModel.getName());
            startActivityForResult(goToProductListActivity, 30);
        }

        @Override
        public void onCampaignCircleItemClicked(CampaignCircleModel campaignCircleModel) {
            // The circle opens CampaignFragment with the full image address stored at
            // setCampaignContentUrl; that fragment dismisses itself after its countdown.
            getActivityOfThis().fragmentOp(new CampaignFragment(campaignCircleModel.getCampaignContentUrl()), "Kampanya", true , Enums.FragmentOp.ADD);
        }

        @Override
        public void onProductBrandClicked(ProductBrand productBrand) {
            Intent goToProductListActivity = new Intent(HomepageFragment.this.getActivityOfThis(), CategoryProductListActivity.class);
            goToProductListActivity.putExtra("PRODUCT_LIST_TYPE", GeneralConstant.LIST_PRODUCTS_BY_BRAND_ID);
            goToProductListActivity.putExtra("PRODUCT_LIST_ID", productBrand.getId());
            // Brand lists are chosen by id, and their title goes out empty.
            goToProductListActivity.putExtra("PRODUCT_LIST_TITLE", "");
            startActivityForResult(goToProductListActivity, 30);
        }

        @Override
        public void onProductAddedToCart(ProductModel productItem) { }

        @Override
        public void onCampaignClicked(CampaignSlideModel.CampaignSlideSubModel campaignSlideSubModel) {
            Intent goToProductListActivity = new Intent(HomepageFragment.this.getActivityOfThis(), CategoryProductListActivity.class);
            goToProductListActivity.putExtra("PRODUCT_LIST_TYPE", GeneralConstant.LIST_SHOW_ALL);
            goToProductListActivity.putExtra("PRODUCT_LIST_QUERY", campaignSlideSubModel.getDynamicFilterRequestBody());
            goToProductListActivity.putExtra("PRODUCT_LIST_TITLE", "");
            startActivityForResult(goToProductListActivity, 30);
        }
    }

    /**
     * Renders ButtonRect rows; the title view is found but left as the layout has it, and a tap
     * anywhere on the row opens the garage, so the model's values are never read.
     */
    private ViewRenderer createRectButtonRenderer() {
        return new ViewBinder<>(
                R.layout.viewmodel_button_rect,
                ButtonRect.class,
                (model, finder, payloads) -> {
                    finder.find(R.id.button_title, (TextView v) -> {
                    }).setOnClickListener(R.id.parent, v -> getActivityOfThis().goToMyGarage());
                }
        );
    }

    private void getDashboard(){
        ApiCall.getDashboard(new ApiListener<BaseResponse<DashboardResponse>>() {
            @Override
            public void onSuccess(BaseResponse<DashboardResponse> response) {
                // Stamps the fetch time before saving, so decideForDashboardData can measure the
                // cache's age.
                response.getData().lastUpdate = System.currentTimeMillis();
                SharedPrefHelper.setValue("DASHBOARD_DATA", new Gson().toJson(response.getData()));
                processDashboardResponse(response.getData());
            }

            @Override
            public void onError(String error) { }
        });
    }

    /**
     * Dashboard items keep their order. Types not listed in the switch add nothing. The rows
     * replace any already there, as an earlier fetch may answer after a pull to refresh.
     */
    private void processDashboardResponse(DashboardResponse dashboardResponse){
        allModels.clear();
        List<DashboardItem> dashboardItems = dashboardResponse.getDashboardItems();
        for(DashboardItem item : dashboardItems){
            switch (item.getType()){
                // The slider row is built from each sub item's full image address, name and action
                // parameters.
                case FluidSliderDisplay:
                    List<CampaignSlideModel.CampaignSlideSubModel> campaignSlideSubModels = new ArrayList<>();
                    for (ProductModel subItem : item.getDashboardItemSubs())
                        campaignSlideSubModels.add(new CampaignSlideModel.CampaignSlideSubModel(subItem.getImage().getUrl(), subItem.getName(), subItem.getActionParameters()));
                    allModels.add(new CampaignSlideModel(campaignSlideSubModels));
                    break;
                // The header is made with true, its other headers with false; the products
                // themselves become the items of the horizontal row.
                case ProductFilterDisplay:
                    allModels.add(new HomepageHeaderModel(item.getTitle(), true, item.getDynamicQuery()));
                    allModels.add(new RecyclerViewModel(31, new ArrayList<>(item.getDashboardItemSubs())));
                    break;
                // Carousel sub items become rectangle campaigns shown by their thumbnails, keeping
                // name and action parameters for the click.
                case CarouselSliderDisplay:
                    allModels.add(new HomepageHeaderModel(item.getTitle(), false, item.getDynamicQuery()));
                    List<CampaignRectModel> campaignRectModels = new ArrayList<>();
                    for(ProductModel subItem : item.getDashboardItemSubs()){
                        CampaignRectModel campaignRectModel = new CampaignRectModel();
                        campaignRectModel.setCampaignUrl(subItem.getImage().getThumbnailUrl());
                        campaignRectModel.setActionParameters(subItem.getActionParameters());
                        campaignRectModel.setName(subItem.getName());
                        campaignRectModels.add(campaignRectModel);
                    }
                    allModels.add(new RecyclerViewModel(31, new ArrayList<>(campaignRectModels)));
                    break;
                // Story circles use the thumbnail as icon and the full image as the content that
                // CampaignFragment opens later; the header is added after the list is built but
                // still lands before the row.
                case StorySliderDisplay:
                    List<CampaignCircleModel> campaignCircleModels = new ArrayList<>();
                    for(ProductModel subItem : item.getDashboardItemSubs()){
                        CampaignCircleModel campaignCircleModel = new CampaignCircleModel();
                        campaignCircleModel.setCampaignIconUrl(subItem.getImage().getThumbnailUrl());
                        campaignCircleModel.setCampaignContentUrl(subItem.getImage().getUrl());
                        campaignCircleModel.setCampaignTitle(subItem.getName());
                        campaignCircleModels.add(campaignCircleModel);
                    }
                    allModels.add(new HomepageHeaderModel(item.getTitle(), false, item.getDynamicQuery()));
                    allModels.add(new RecyclerViewModel(30, new ArrayList<>(campaignCircleModels)));
                    break;
                // Adds one garage button; its values are ignored by createRectButtonRenderer.
                case FluidButtonDisplay:
                    allModels.add(new ButtonRect(0, ""));
                    break;
                default:
                    break;
            }
        }
        // Passed to the adapter set up in setAdapterAndRecyc, which compares the new rows through
        // ItemsDiffCallback.
        mRecyclerViewAdapter.setItems(allModels);
    }

    @Override
    public void closeSearchFragment(){
        if(searchFrame != null) searchFrame.setVisibility(View.GONE);
        // Dropping focus lets the next tap fire the focus listener again, and with the frame gone
        // a new SearchFragment is added then.
        if(searchView != null) searchView.clearFocus();
        getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event.getTargetState() == Lifecycle.State.RESUMED) {
                    //---- safe to execute transactions ----
                    removeSearchFragment();
                    // Runs once, so a later resume does not remove a search opened since.
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    private void removeSearchFragment(){
        // Looked up by the same tag that the focus listener gives to the fragment it adds.
        Fragment frg = getParentFragmentManager().findFragmentByTag("PAGE_TITLE_PREFIXSEARCH");
        if(frg != null){
            // A failing commit is logged and swallowed, so closing or detaching goes on without
            // the removal.
            try{
                getActivityOfThis().getSupportFragmentManager().beginTransaction().remove(frg).commit();
            }catch (Exception e){
                Logger.getGlobal().log(Level.SEVERE, "getActivityOfThis().getSupportFragmentManager().beginTransaction().remove(fragment).commit() failed");
            }
        }
    }
}
