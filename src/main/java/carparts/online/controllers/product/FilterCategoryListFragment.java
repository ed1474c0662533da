/*
 * Shows a checklist of either categories or brands for the product filter, and hands the chosen
 * list to a listener supplied by the caller when Apply is tapped. The adapter reports each item
 * click with the updated list, and that list replaces the fragment's own reference. applyClicked
 * sends whichever list matches the type and then removes the fragment from the back stack.
 */
package carparts.online.controllers.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import carparts.online.R;
import carparts.online.adapters.FilterCategoryListAdapter;
import carparts.online.bases.BaseFragment;
import carparts.online.models.CategoryModel;
import carparts.online.models.FilteredBrand;

import java.util.ArrayList;

public class FilterCategoryListFragment extends BaseFragment implements FilterCategoryListAdapter.FilterAdapterClickListener {

    /**
     * Supplied by the constructor and called only from applyClicked.
     */
    FilterCategoryListener listener;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    private FilterCategoryListAdapter filterListAdapter;
    private ArrayList<CategoryModel> categoryModels;
    private ArrayList<FilteredBrand> brandModels;
    private FilterCategoryListType filterCategoryListType;

    /**
     * Both lists are kept whichever type is chosen, and both are given to the adapter.
     */
    public FilterCategoryListFragment(FilterCategoryListType filterCategoryListType, ArrayList<CategoryModel> categoryModels,
                                      ArrayList<FilteredBrand> brandModels, FilterCategoryListener filterCategoryListener){

        this.categoryModels = categoryModels;
        this.brandModels = brandModels;
        this.filterCategoryListType = filterCategoryListType;
        this.listener = filterCategoryListener;
    }

    @Override
    public View onCreateViewACA(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_filter_category_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter gets the lists and the type. It reports clicks back through this fragment's
        // two item callbacks.
        filterListAdapter = new FilterCategoryListAdapter(categoryModels, brandModels, filterCategoryListType ,this);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_view.setAdapter(filterListAdapter);
    }

    @OnClick(R.id.buttonApply)
    public void applyClicked(){

        // CATEGORY sends the category list; any other type sends the brand list.
        if(filterCategoryListType == FilterCategoryListType.CATEGORY) {
            listener.onCategoriesSelected(categoryModels);
        }else{
            listener.onBrandsSelected(brandModels);
        }
        // Pops right after the callback, so the listener has its result before the fragment is
        // removed.
        getActivityOfThis().getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void onCategoryItemClicked(ArrayList<CategoryModel> categoryModels, int selectedIndex) {
        this.categoryModels = categoryModels;
    }

    @Override
    public void onBrandItemClicked(ArrayList<FilteredBrand> brandModels, int selectedIndex) {
        this.brandModels = brandModels;
    }

    /**
     * Receives the list that matches the fragment's type when Apply is tapped.
     */
    public interface FilterCategoryListener{
        void onCategoriesSelected(ArrayList<CategoryModel> categories);
        void onBrandsSelected(ArrayList<FilteredBrand> brands);
    }

    /**
     * Chooses whether the fragment lists and returns categories or brands.
     */
    public enum FilterCategoryListType{
        CATEGORY,
        BRAND
    }
}
