/*
 * Shows keyword search results in one list and lets the user drill into categories that have
 * children. A search adds brands, then categories, then products into the shared `results` list in
 * that order. A tap on a brand, a childless category or a product opens another activity. A tap on
 * a category with children pushes it on `categoryStackList` and replaces the list with its
 * children. `onBack` reads that stack to decide whether to restore the last keyword's results or
 * close the fragment. `search` must not run before `onViewCreated`, because it uses the hint view
 * and the adapter created there.
 */
package carparts.online.controllers.dashboard.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.adapters.SearchAdapter;
import carparts.online.bases.BaseApplication;
import carparts.online.bases.BaseFragment;
import carparts.online.constants.GeneralConstant;
import carparts.online.controllers.product.CategoryProductListActivity;
import carparts.online.controllers.product.ProductDetailActivity;
import carparts.online.models.BrandModel;
import carparts.online.models.BrandResult;
import carparts.online.models.CategoryModel;
import carparts.online.models.CategoryResult;
import carparts.online.models.ProductResult;
import carparts.online.models.bases.BaseResponse;
import carparts.online.models.responseModels.SearchResponse;
import carparts.online.models.viewModels.ProductModel;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchFragment extends BaseFragment implements SearchAdapter.Listener {

    private SearchAdapter searchAdapter = null;
    /**
     * The adapter is built on this same list instance, so every update clears and refills it in
     * place and then notifies the adapter; it is never reassigned.
     */
    private ArrayList<Serializable> results = new ArrayList<>();
    /**
     * Categories drilled into since the last restore; `onBack` uses only whether it is empty, and
     * `getCategoryChilds` attaches fetched children to matching entries.
     */
    private ArrayList<CategoryModel> categoryStackList = new ArrayList<>();
    /**
     * Set on every `search` call, including too-short keywords, so `onBack` re-runs exactly what
     * was last typed.
     */
    private String lastSearchedKeyword;
    private SearchListener listener;

    public interface SearchListener {
        void closeSearchFragment();
    }

    /**
     * With this constructor `listener` stays null, which is the case `onBack` handles by removing
     * the fragment itself.
     */
    public SearchFragment() {
    }

    public SearchFragment(SearchListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateViewACA(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    /**
     * Both views are assigned in `onViewCreated`; `search` dereferences the hint view directly.
     */
    TextView enterAtLeast3Character;
    RecyclerView recyclerView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        enterAtLeast3Character = view.findViewById(R.id.enterAtLeast3Character);
        recyclerView = view.findViewById(R.id.recycler_view);
        searchAdapter = new SearchAdapter(results, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(searchAdapter);
    }

    /**
     * Back from any depth of drill-in returns straight to the last keyword's results, not one
     * level up. Only with no drill-in does back close the fragment; one the system recreated has
     * no listener to close it, so it removes itself.
     */
    public void onBack() {
        if (categoryStackList.isEmpty()) {
            if (listener != null) listener.closeSearchFragment();
            else getParentFragmentManager().beginTransaction().remove(this).commit();
        } else {
            // The request is asynchronous, so the stack is cleared at once while the drilled-in
            // list stays visible until the response arrives.
            search(lastSearchedKeyword);
            categoryStackList.clear();
        }
    }

    void search(String keyword) {
        lastSearchedKeyword = keyword;
        // Example: "ab" (length 2) shows the hint and sends no request, leaving the old results on
        // screen; "abs" (length 3) hides the hint and queries.
        enterAtLeast3Character.setVisibility(keyword.length() < 3 ? View.VISIBLE : View.GONE);
        if (keyword.length() >= 3) {
            ApiCall.search(keyword, new ApiListener<BaseResponse<SearchResponse>>() {
                @Override
                public void onSuccess(BaseResponse<SearchResponse> response) {
                    // The list is cleared only on success; on error the previous results stay.
                    results.clear();
                    for (BrandResult brand : response.getData().getBrandResults()) {
                        results.add(brand.getBrandModel());
                    }
                    for (CategoryResult category : response.getData().getCategoryResults()) {
                        results.add(category.getCategoryModel());
                    }
                    for (ProductResult product : response.getData().getProductResults()) {
                        results.add(product.getProductModel());
                    }

                    searchAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String message) {
                }
            });
        }
    }

    /**
     * Fetches the children of category `id`, stores them on every stacked entry with that id, and
     * then replaces the whole list with the children alone. On error nothing changes, although the
     * category was already pushed on the stack.
     */
    private void getCategoryChilds(int id) {
        ApiCall.getCategoryChilds(id, new ApiListener<BaseResponse<ArrayList<CategoryModel>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<CategoryModel>> response) {
                for (int i = 0; i < categoryStackList.size(); i++) {
                    if (categoryStackList.get(i).getId() == id) {
                        categoryStackList.get(i).setChildCategories(response.getData());
                    }
                }

                results.clear();
                results.addAll(response.getData());
                searchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    @Override
    public void onProductItemClicked(ProductModel model, int position) {
        Intent intent = new Intent(BaseApplication.getCurrentActivity(), ProductDetailActivity.class);
        intent.putExtra("PRODUCT_ID", model.id);
        startActivityForResult(intent, GeneralConstant.REQUEST_CODE_GO_TO_PRODUCT_DETAIL);
    }

    @Override
    public void onBrandItemClicked(BrandModel model, int position) {
        Intent intent = new Intent(getActivityOfThis(), CategoryProductListActivity.class);
        intent.putExtra("PRODUCT_LIST_TYPE", GeneralConstant.LIST_PRODUCTS_BY_BRAND_ID);
        intent.putExtra("PRODUCT_LIST_ID", model.getId());
        intent.putExtra("PRODUCT_LIST_TITLE", "");
        // Brand and childless-category lists both use the literal request code 30 rather than a
        // named constant.
        startActivityForResult(intent, 30);
    }

    @Override
    public void onCategoryItemClicked(CategoryModel model, int position) {
        // Categories with children are expanded in place; leaf categories open the product list by
        // category id instead.
        if (model.getHasChildren()) {
            categoryStackList.add(model);
            getCategoryChilds(model.getId());
            // The `Handler` uses the looper of the calling thread. It scrolls to the top after 10
            // ms whether or not the children request has returned.
            new Handler().postDelayed(() -> recyclerView.scrollToPosition(0), 10);
        } else {
            Intent intent = new Intent(getActivityOfThis(), CategoryProductListActivity.class);
            intent.putExtra("PRODUCT_LIST_TYPE", GeneralConstant.LIST_PRODUCTS_BY_CATEGORY_ID);
            intent.putExtra("PRODUCT_LIST_ID", model.getId());
            intent.putExtra("PRODUCT_LIST_TITLE", "");
            startActivityForResult(intent, 30);
        }
    }
}
