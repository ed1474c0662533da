/*
 * Shows a grid of products loaded according to the list type and id passed in the launching
 * Intent, and lets the user sort, filter and switch between one and two columns. onCreate reads
 * the extras, seeds the filter body with the id, marks the matching category as selected, builds
 * the adapter and grid, and then loads the list once. Every later load clears and refills the same
 * productModels list and then notifies the one adapter built on it, so the adapter has to exist
 * before any request can answer. Sorting, the filter fragment and clearing the filter all edit the
 * same body and reload through filterProducts.
 */
package carparts.online.controllers.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import carparts.online.R;
import carparts.online.adapters.CategoryProductListAdapter;
import carparts.online.bases.BaseActivity;
import carparts.online.bases.BaseApplication;
import carparts.online.components.ACASpinner;
import carparts.online.constants.Enums;
import carparts.online.constants.GeneralConstant;
import carparts.online.models.CarModel;
import carparts.online.models.CategoryModel;
import carparts.online.models.FilteredBrand;
import carparts.online.models.bases.BaseResponse;
import carparts.online.models.requestModels.DynamicFilterBody;
import carparts.online.models.responseModels.DynamicFilterResponse;
import carparts.online.models.viewModels.ProductModel;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;
import carparts.online.widget.ItemListDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Implements the filter fragment's listener, so ProductFilterFragment reports changes through
 * onFilterUpdate and onFilterClear.
 */
public class CategoryProductListActivity extends BaseActivity implements ProductFilterFragment.FilterListener
{
    /**
     * When true, every product cell spans both grid columns. It is flipped only in
     * updateCategoryGridColummSize.
     */
    private boolean isOneRowActived = false;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.category_one_row)
    ImageView categoryOneRow;
    @BindView(R.id.category_two_row)
    ImageView categoryTwoRow;
    @BindView(R.id.clSortAndFilter)
    ConstraintLayout clSortAndFilter;

    /**
     * Read from FILTER_PARENT_ID, defaulting to 0, and handed unchanged to the filter fragment.
     */
    private Integer lastSelectedParentId;
    /**
     * Passed to the adapter at construction. Every load clears and refills this same instance and
     * then notifies the adapter.
     */
    private ArrayList<ProductModel> productModels = new ArrayList<>();
    private CategoryProductListAdapter categoryProductListAdapter;
    /**
     * Chooses which request getProducts makes. LIST_PRODUCTS is used when the extra is missing.
     */
    private int productListType = GeneralConstant.LIST_PRODUCTS;
    /**
     * Category, brand or garage id from PRODUCT_LIST_ID. It is -1 when the extra is absent.
     */
    private int id = -1;
    /**
     * Filled only by the LIST_PRODUCTS_BY_CATEGORY_ID response and stays empty otherwise. It is
     * handed to the filter fragment when the filter area is tapped.
     */
    private ArrayList<FilteredBrand> brandModels = new ArrayList<>();
    /**
     * Query passed in by the caller. Only the LIST_SHOW_ALL case sends it.
     */
    private DynamicFilterBody query;
    /**
     * Current filter and sort state. It is sent by filterProducts and replaced by onFilterUpdate
     * or clearFilter.
     */
    private DynamicFilterBody body;
    private CarModel carModel;
    /**
     * Null when FILTER_CATEGORY_LIST was not passed, and in that case onCreate hides the sort and
     * filter bar.
     */
    private ArrayList<CategoryModel> categoryModels;
    /**
     * Order matters: sortClicked maps positions 0, 1 and 2 to ascending price, descending price
     * and removing the sort order. The third entry is tinted light red.
     */
    private ArrayList<ACASpinner.SpinnerModel> sortingList = new ArrayList<>(Arrays.asList(
            new ACASpinner.SpinnerModel("En Düşük Fiyat"),
            new ACASpinner.SpinnerModel("En Yüksek Fiyat"),
            new ACASpinner.SpinnerModel("Filtreyi Temizle" , R.color.light_red)

    ));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_product_list, true , false);
        unbinder = ButterKnife.bind(this);
        // Has to run first, because the body below needs id and setAdapters needs carModel.
        getIntents();
        body = new DynamicFilterBody(id);

        // Marks only the entries whose id equals the passed id and leaves the rest as they came.
        // For example, with id 12 the entry with id 12 becomes selected.
        if(categoryModels != null) {

            for(int i = 0 ; i < categoryModels.size() ; i++){
                if(categoryModels.get(i).getId() == id){
                    categoryModels.get(i).isSelected = true;
                }
            }
        }else{
            // With no category list there is nothing to filter by, so the bar is hidden.
            clSortAndFilter.setVisibility(View.GONE);
        }

        // The adapter is attached before getProducts, so any response finds it ready to notify.
        setAdapters();
        getProducts();
    }

    private void getIntents(){

        Intent intent = getIntent();
        String activityTitle = intent.getStringExtra("PRODUCT_LIST_TITLE");
        productListType = intent.getIntExtra("PRODUCT_LIST_TYPE" , GeneralConstant.LIST_PRODUCTS);
        id = intent.getIntExtra("PRODUCT_LIST_ID" , -1);
        carModel = (CarModel) intent.getSerializableExtra("PRODUCT_CAR_MODEL");
        lastSelectedParentId = intent.getIntExtra("FILTER_PARENT_ID" , 0);
        // Unchecked cast of the serialized list. The result is null when the extra is absent.
        categoryModels = (ArrayList<CategoryModel>) intent.getSerializableExtra("FILTER_CATEGORY_LIST");
        query = (DynamicFilterBody) intent.getSerializableExtra("PRODUCT_LIST_QUERY");
        // Sets the activity title from PRODUCT_LIST_TITLE.
        setActivityTitle(activityTitle);

    }

    private void setAdapters(){

        // With a carModel the adapter is given the car as well. The span lookup below then gives
        // position 0 the full width.
        if(carModel != null) {
            categoryProductListAdapter = new CategoryProductListAdapter(productModels, carModel, new Listener());
        }else{
            categoryProductListAdapter = new CategoryProductListAdapter(productModels, new Listener());
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(CategoryProductListActivity.this , 2);
        // Uses a two-column grid. With a carModel, position 0 spans both columns; other cells take
        // 2 columns in one-row mode and 1 otherwise. For example, in two-column mode with a car,
        // item 0 fills a row and items 1 and 2 share the next row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(carModel != null){
                    if(position == 0){
                        return 2;
                    }
                }
                return isOneRowActived ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(categoryProductListAdapter);
    }

    private void getProducts(){

        // A list type that matches no case makes no request, and the grid stays empty.
        switch(productListType){

            // last visited products
            case GeneralConstant.LIST_LAST_VISITED:
                ApiCall.listLastVisited(new ApiListener<BaseResponse<ArrayList<ProductModel>>>() {
                    @Override
                    public void onSuccess(BaseResponse<ArrayList<ProductModel>> response) {
                        productModels.clear();
                        productModels.addAll(response.getData());
                        categoryProductListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
                break;
            // all products
            case GeneralConstant.LIST_PRODUCTS:
                    ApiCall.getProductList(new ApiListener<BaseResponse<ArrayList<ProductModel>>>() {
                        @Override
                        public void onSuccess(BaseResponse<ArrayList<ProductModel>> response) {
                            productModels.clear();
                            productModels.addAll(response.getData());
                            categoryProductListAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
                    break;
            // favorites
            case GeneralConstant.LIST_FAVORITES:
                {
                    ApiCall.getFavoriteList(new ApiListener<BaseResponse<ArrayList<ProductModel>>>() {
                        @Override
                        public void onSuccess(BaseResponse<ArrayList<ProductModel>> response) {
                            productModels.clear();
                            productModels.addAll(response.getData());
                            categoryProductListAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
                }
                break;
            // products matching the passed query
            case GeneralConstant.LIST_SHOW_ALL:
                // Sends the caller's query rather than the body field, so the first sort or filter
                // switches to body.
                ApiCall.dynamicFilter(query, 0, 100, new ApiListener<BaseResponse<DynamicFilterResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<DynamicFilterResponse> response) {
                        productModels.clear();
                        productModels.addAll(response.getData().getProducts());
                        categoryProductListAdapter.notifyDataSetChanged();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
                break;

            // products by brand
            case GeneralConstant.LIST_PRODUCTS_BY_BRAND_ID:
                ApiCall.getProductListByBrand(id, new ApiListener<BaseResponse<ArrayList<ProductModel>>>() {
                    @Override
                    public void onSuccess(BaseResponse<ArrayList<ProductModel>> response) {
                        productModels.clear();
                        productModels.addAll(response.getData());
                        categoryProductListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
                break;

            // products by category
            case GeneralConstant.LIST_PRODUCTS_BY_GARAGE:

                ApiCall.getProductListByCategory(id, new ApiListener<BaseResponse<ArrayList<ProductModel>>>() {
                    @Override
                    public void onSuccess(BaseResponse<ArrayList<ProductModel>> response) {
                        productModels.clear();
                        productModels.addAll(response.getData());
                        categoryProductListAdapter.notifyDataSetChanged();
                        dismissProgressDialog();

                    }

                    @Override
                    public void onError(String error) {

                    }
                });
                break;

            // products by category, also loading the brands for filtering
            case GeneralConstant.LIST_PRODUCTS_BY_CATEGORY_ID:

                // Builds a fresh body from the id instead of using the field. It also keeps the
                // returned brands so the filter fragment can offer them.
                ApiCall.dynamicFilter(new DynamicFilterBody(id), 0, 100, new ApiListener<BaseResponse<DynamicFilterResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<DynamicFilterResponse> response) {
                        productModels.clear();
                        productModels.addAll(response.getData().getProducts());
                        // Replaces the reference rather than refilling it. The filter fragment
                        // receives whichever list is current when the filter area is tapped.
                        brandModels = response.getData().getBrands();
                        categoryProductListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
                break;
        }
    }

    /**
     * Opens the detail screen for a tapped product with its id. It starts it for a result so
     * onActivityResult can see a go-to-cart answer.
     */
    private class Listener implements CategoryProductListAdapter.Listener {

        @Override
        public void onProductItemClicked(ProductModel productModel) {
            Intent intent = new Intent(BaseApplication.getCurrentActivity() , ProductDetailActivity.class);
            intent.putExtra("PRODUCT_ID" , productModel.id);
            startActivityForResult(intent , GeneralConstant.REQUEST_CODE_GO_TO_PRODUCT_DETAIL);

        }
    }

    /**
     * Sends the current body and replaces the shown products with the result. Brands are not
     * refreshed here.
     */
    private void filterProducts(){
        ApiCall.dynamicFilter(body, 0, 100, new ApiListener<BaseResponse<DynamicFilterResponse>>() {
            @Override
            public void onSuccess(BaseResponse<DynamicFilterResponse> response) {
                productModels.clear();
                productModels.addAll(response.getData().getProducts());
                categoryProductListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {

            }
        });

    }

    /**
     * Resets the filter: deselects every brand, selects only the category whose id equals the list
     * id, and starts a new body from that id before reloading. For example, with id 12 and
     * categories 12 and 15 selected, only 12 stays selected.
     */
    private void clearFilter(){

        for(FilteredBrand brand : brandModels){
            brand.isSelected = false;
        }
        for(CategoryModel categoryModel : categoryModels){
            categoryModel.isSelected = categoryModel.getId() == id;
        }

        body = new DynamicFilterBody(id);
        filterProducts();
    }

    @OnClick(R.id.filter_area)
    public void filterClicked(){

        // Passes the live body and the shared lists, so selections made in the fragment act on
        // these same objects; results come back through the FilterListener methods.
        fragmentOp(new ProductFilterFragment(body, categoryModels, brandModels , lastSelectedParentId , id, this), "Filtrele", true, Enums.FragmentOp.ADD);
    }

    @OnClick(R.id.sort_area)
    public void sortClicked(){

       ItemListDialogFragment sortDialog = ItemListDialogFragment.newInstance(sortingList);
        // Builds a one-entry order list of key and value maps. For example, clickedId 1 gives
        // [{key=price, value=desc}], which is set on body before reloading.
        sortDialog.setBottomDialogItemClickListener((clickedId, item) -> {

            ArrayList<HashMap> orderQueryList = new ArrayList<>();
            HashMap<String, String> productsPrice = new HashMap<>();
            switch(clickedId){
                case 0:
                    productsPrice.put("key", "price");
                    productsPrice.put("value", "asc");
                    break;

                case 1:
                    productsPrice.put("key", "price");
                    productsPrice.put("value", "desc");
                    break;

                case 2:
                    // Removes only the sort order and keeps the other filter settings in body. It
                    // returns early so no map is added.
                    body.setOrderQuery(null);
                    filterProducts();
                    return;

            }

            orderQueryList.add(productsPrice);
            body.setOrderQuery(orderQueryList);
            filterProducts();
        });
        sortDialog.show(getSupportFragmentManager(), "dialog");
    }

    @OnClick(R.id.category_one_row)
    public void categoryOneRowClicked(){
        // Does nothing when one-row mode is already active, so the tap cannot flip it back.
        if(!isOneRowActived) {
            updateCategoryGridColummSize();
        }

    }

    @OnClick(R.id.category_two_row)
    public void categoryTwoRowClicked(){
        // Does nothing when two-column mode is already active.
        if(isOneRowActived){
            updateCategoryGridColummSize();
        }
    }

    /**
     * Flips the mode and swaps both icons to their active or passive drawables. It then installs a
     * new layout manager with the same span rule and attaches the adapter again so the cells lay
     * out with the new widths.
     */
    private void updateCategoryGridColummSize(){

        isOneRowActived = !isOneRowActived;
        categoryOneRow.setImageDrawable(getDrawable(isOneRowActived ? R.drawable.category_one_row_active : R.drawable.category_one_row_passive));
        categoryTwoRow.setImageDrawable(getDrawable(!isOneRowActived ? R.drawable.category_two_row_active : R.drawable.category_two_row_passive));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(CategoryProductListActivity.this , 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(carModel != null){
                    if(position == 0){
                        return 2;
                    }
                }
                return isOneRowActived ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(categoryProductListAdapter);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the go-to-cart result on to this screen's caller and closes this screen, so the
        // request keeps moving back toward the cart.
        if(resultCode == GeneralConstant.RESULT_CODE_GO_TO_CART) {

            setResult(GeneralConstant.RESULT_CODE_GO_TO_CART);
            finish();
        }
    }

    @Override
    public void onFilterUpdate(DynamicFilterBody body) {
        // The fragment's body replaces this one, so later sort choices are set on the fragment's
        // object.
        this.body = body;
        filterProducts();
    }

    @Override
    public void onFilterClear() {
        // Clearing from the fragment uses the same reset as clearFilter.
        clearFilter();
    }

}
