/*
 * Shows a car's products grouped by category: a horizontal row of root categories, a row of the
 * selected root's children, and a two-column product grid. `onCreate` binds views, reads the car
 * from the intent, builds the adapters and loads the roots. When the roots arrive, a simulated tap
 * on the first root fills the child row and, after short delays, taps its first child. A child tap
 * builds `body` from the category id and `carId` and loads products. Tapping a product opens its
 * details, and a go-to-cart result closes this activity with the same result.
 */
package carparts.online.controllers.garage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import carparts.online.R;
import carparts.online.adapters.CarProductsCategoryAdapter;
import carparts.online.adapters.CategoryProductListAdapter;
import carparts.online.bases.BaseActivity;
import carparts.online.bases.BaseApplication;
import carparts.online.constants.GeneralConstant;
import carparts.online.controllers.product.ProductDetailActivity;
import carparts.online.models.CarModel;
import carparts.online.models.CategoryModel;
import carparts.online.models.bases.BaseResponse;
import carparts.online.models.requestModels.DynamicFilterV2Body;
import carparts.online.models.responseModels.DynamicFilterResponse;
import carparts.online.models.viewModels.ProductModel;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;
import carparts.online.utils.recyclerview.RecyclerViewHelper;

import java.util.ArrayList;
import java.util.Objects;

public class GarageProductListActivity extends BaseActivity implements CarProductsCategoryAdapter.CarCategoryItemClickListener {

    /**
     * Null when the intent has no car extra; then `carId` is -1 and the grid's first item gets no
     * special span.
     */
    private CarModel carModel;

    @BindView(R.id.category_one_row)
    ImageView categoryOneRow;
    @BindView(R.id.rvParent)
    RecyclerView rvParent;
    @BindView(R.id.rvChildren)
    RecyclerView rvChildren;
    @BindView(R.id.clSortAndFilter)
    ConstraintLayout clSortAndFilter;
    @BindView(R.id.category_two_row)
    ImageView categoryTwoRow;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private LinearLayoutManager llManagerChild;
    private CategoryProductListAdapter categoryProductListAdapter;

    /**
     * The parent and child lists are the instances the two adapters hold, so they are refilled in
     * place and never reassigned.
     */
    private ArrayList<CategoryModel> listParentCategories = new ArrayList<>();
    private ArrayList<CategoryModel> listChildrenCategories = new ArrayList<>();
    private CarProductsCategoryAdapter parentCategoriesAdapter;
    private CarProductsCategoryAdapter childrenCategoriesAdapter;
    private LinearLayoutManager llManagerParent;
    /**
     * When true, every product spans both columns, giving one per row.
     */
    private boolean isOneRowActived = false;
    /**
     * Rebuilt on each child-category tap; `filterProducts` reads whatever was last assigned.
     */
    private DynamicFilterV2Body body;
    private ArrayList<ProductModel> productModels = new ArrayList<>();
    private int carId = -1;
    private ArrayList<CategoryModel> categoryModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garage_product_list, true, false);
        // Binding must precede `setAdapters`, which uses the bound recycler views.
        this.unbinder = ButterKnife.bind(this);
        // Must run before `setAdapters`, because the product adapter receives `carModel` when it
        // is constructed.
        getIntents();
        setAdapters();
        getCategories();
    }

    private void getIntents() {
        Intent intent = getIntent();
        String categoryTitle = intent.getStringExtra("PRODUCT_LIST_TITLE");

        carModel = (CarModel) intent.getSerializableExtra("PRODUCT_CAR_MODEL");
        carId = carModel != null ? carModel.getVehicleId() : -1;

        setActivityTitle(categoryTitle);
    }

    private void setAdapters() {
        /**
         * ParentCategories
         */

        parentCategoriesAdapter = new CarProductsCategoryAdapter(listParentCategories, this);
        llManagerParent = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvParent.setLayoutManager(llManagerParent);
        rvParent.setAdapter(parentCategoriesAdapter);

        /**
         * ChildCategories
         */

        childrenCategoriesAdapter = new CarProductsCategoryAdapter(listChildrenCategories, this);
        llManagerChild = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvChildren.setLayoutManager(llManagerChild);
        rvChildren.setAdapter(childrenCategoriesAdapter);

        /**
         * Products
         */
        categoryProductListAdapter = new CategoryProductListAdapter(productModels, carModel, new Listener());
        // Example with a car: position 0 spans 2 columns, and positions 1, 2, … span 1 each, so
        // two per row. Without a car, position 0 also spans 1. With `isOneRowActived`, every item
        // spans 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (carModel != null && position == 0) {
                    return 2;
                }
                return !isOneRowActived ? 1 : 2;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(categoryProductListAdapter);
    }

    private void getCategories() {
        ApiCall.getCategoryRootV2(new ApiListener<BaseResponse<ArrayList<CategoryModel>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<CategoryModel>> response) {
                categoryModels = response.getData();
                // An empty root list leaves both rows and the grid untouched, so no products load.
                if (!categoryModels.isEmpty()) {
                    listParentCategories.clear();
                    listParentCategories.addAll(categoryModels);

                    listChildrenCategories.clear();
                    // The first root's children are shown right away, before the simulated tap
                    // refills them.
                    listChildrenCategories.addAll(categoryModels.get(0).getChildCategories());

                    childrenCategoriesAdapter.notifyDataSetChanged();
                    parentCategoriesAdapter.notifyDataSetChanged();

                    // Posted so the row has laid out its first holder. `requireNonNull` throws if
                    // position 0 still has no holder; otherwise the simulated tap follows the same
                    // path as a user tap.
                    rvParent.post(() -> {
                        RecyclerView.ViewHolder viewHolder = rvParent.findViewHolderForAdapterPosition(0);
                        Objects.requireNonNull(viewHolder);
                        viewHolder.itemView.performClick();
                    });
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    private void filterProducts() {
        // Each call replaces the grid's contents rather than appending; the 0 and 100 are passed
        // to the request unchanged.
        ApiCall.dynamicFilterV2(body, 0, 100, new ApiListener<BaseResponse<DynamicFilterResponse>>() {
            @Override
            public void onSuccess(BaseResponse<DynamicFilterResponse> response) {
                productModels.clear();
                productModels.addAll(response.getData().getProducts());
                categoryProductListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {
                // The products shown belong to the category tapped before, so they go.
                productModels.clear();
                categoryProductListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the go-to-cart result and finishes, so a chain of activities waiting for it
        // closes in turn.
        if (resultCode == GeneralConstant.RESULT_CODE_GO_TO_CART) {
            setResult(GeneralConstant.RESULT_CODE_GO_TO_CART);
            finish();
        }
    }

    @Override
    public void onCarCategoryItemClicked(View view, CategoryModel categoryModel, final int position) {
        // A parent tap replaces the child row. After 100 ms it centres the tapped parent, and
        // after another 100 ms it taps the first child, which loads that child's products.
        if (categoryModel.isParent()) {
            listChildrenCategories.clear();
            listChildrenCategories.addAll(categoryModel.getChildCategories());
            childrenCategoriesAdapter.notifyDataSetChanged();
            rvChildren.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RecyclerViewHelper.scrollToCenter(llManagerParent, rvParent, position);
                    new Handler().postDelayed(() -> {
                        RecyclerView.ViewHolder viewHolder = rvChildren.findViewHolderForAdapterPosition(0);
                        // Unlike the first-load path, a missing holder, for example with no
                        // children, is skipped, and the grid keeps the previous products.
                        if (viewHolder != null) {
                            viewHolder.itemView.performClick();
                        }
                    }, 100);
                }
            }, 100);
        } else {
            // A child tap filters by this category and the car; with no car, `carId` is -1.
            body = new DynamicFilterV2Body(categoryModel.getId(), carId);
            filterProducts();
            rvChildren.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RecyclerViewHelper.scrollToCenter(llManagerChild, rvChildren, position);
                }
            }, 100);
        }
    }

    private class Listener implements CategoryProductListAdapter.Listener {
        @Override
        public void onProductItemClicked(ProductModel model) {
            // `BaseApplication.getCurrentActivity` supplies the context, but
            // `startActivityForResult` is called on this activity, so the result comes back here.
            Intent intent = new Intent(BaseApplication.getCurrentActivity(), ProductDetailActivity.class);
            intent.putExtra("PRODUCT_ID", model.id);
            // The chassis number is attached only when both the car and its number are present.
            if (carModel != null && carModel.getChassisNo() != null) {
                intent.putExtra("VEHICLE_CHASIS_NO", carModel.getChassisNo());
            }
            startActivityForResult(intent, GeneralConstant.REQUEST_CODE_GO_TO_PRODUCT_DETAIL);
        }
    }
}
