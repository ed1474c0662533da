/*
 * Lets the user browse a category hierarchy loaded through ApiCall: tapping a category with
 * children drills down, and tapping one without children opens a product list. A vertical list
 * shows the current level, a horizontal tree list holds the breadcrumb path, and a horizontal
 * header shows the root level once the user has left it. All three adapters wrap this fragment's
 * own ArrayLists, so each change edits a list in place and then calls notifyDataSetChanged.
 * Children fetched for a category are stored on its model, so onBack can show a level again
 * without a new request.
 */
package carparts.online.controllers.dashboard;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import carparts.online.R;
import carparts.online.adapters.CategoryListAdapter;
import carparts.online.adapters.CategoryTreeAdapter;
import carparts.online.bases.BaseFragment;
import carparts.online.constants.GeneralConstant;
import carparts.online.controllers.product.CategoryProductListActivity;
import carparts.online.models.CategoryModel;
import carparts.online.models.bases.BaseResponse;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;
import carparts.online.utils.recyclerview.BetweenSpacesItemDecoration;
import carparts.online.utils.recyclerview.RecyclerViewHelper;

import java.util.ArrayList;

public class MyCategoriesFragment extends BaseFragment implements CategoryListAdapter.CategoryClickListener,
        CategoryTreeAdapter.CategoryTreeClickListener {
    @BindView(R.id.header_recycler_view)
    RecyclerView horizontalRecyclerView;
    @BindView(R.id.tree_recycler_view)
    RecyclerView treeRecyclerView;
    @BindView(R.id.recycler_view)
    RecyclerView verticalRecyclerView;

    private CategoryListAdapter adapterHorizontal;
    private CategoryListAdapter adapterVertical;
    private CategoryTreeAdapter adapterTree;

    private LinearLayoutManager horizontalLinearLayoutManager;
    private LinearLayoutManager verticalLinearLayoutManager;

    /**
     * Root categories as last returned by getCategories. getCategoryChilds stores fetched children
     * on matching entries, and onBack refills the vertical list from this list when the path
     * becomes empty.
     */
    private ArrayList<CategoryModel> categoryModels = new ArrayList<>();
    /**
     * Backs the header list. It is filled only when a drill-down starts from the root, with a copy
     * of the root level shown at that moment.
     */
    private ArrayList<CategoryModel> listHorizontal = new ArrayList<>();
    private ArrayList<CategoryModel> listVertical = new ArrayList<>();
    /**
     * Breadcrumb path, holding one model per level entered. It is empty while the root is shown,
     * which is how onBack tells a step up from an exit.
     */
    private ArrayList<CategoryModel> listTree = new ArrayList<>();

    /**
     * True while the vertical list shows the root level. It decides whether the next drill-down
     * refills the header, and it is cleared as soon as that request is sent.
     */
    private boolean isListingParentCategories = true;
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Id of the last category drilled into from the vertical list, sent as FILTER_PARENT_ID. It
     * stays 0 until the first such tap.
     */
    private Integer lastSelectedParentId = 0;


    @Override
    public View onCreateViewACA(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_categories, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapters must exist before getCategories runs, because its callback notifies
        // adapterVertical.
        setRecyclerAndAdapter();
        getCategories();
    }

    private void setRecyclerAndAdapter() {
        adapterHorizontal = new CategoryListAdapter(listHorizontal, CategoryListAdapter.HORIZONTAL_LIST, this);
        horizontalLinearLayoutManager = new LinearLayoutManager(getActivityOfThis(), LinearLayoutManager.HORIZONTAL, false);
        horizontalRecyclerView.setLayoutManager(horizontalLinearLayoutManager);
        horizontalRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Example: if dpToPixels(10.0F) yields 30, the first item gets 60 px on its left
                // and every other item 30, while every item gets 30 on its right and nothing above
                // or below.
                int itemPosition = parent.getChildAdapterPosition(view);

                // The first item gets a double left margin
                int pixels = BetweenSpacesItemDecoration.dpToPixels(10.0F);
                outRect.left = (itemPosition == 0) ? pixels * 2 : pixels;
                outRect.right = pixels;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        });
        horizontalRecyclerView.setAdapter(adapterHorizontal);

        adapterVertical = new CategoryListAdapter(listVertical, CategoryListAdapter.VERTICAL_LIST, this);
        verticalLinearLayoutManager = new LinearLayoutManager(getActivity());
        verticalRecyclerView.setLayoutManager(verticalLinearLayoutManager);
        verticalRecyclerView.setAdapter(adapterVertical);

        adapterTree = new CategoryTreeAdapter(listTree, this);
        treeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityOfThis(), LinearLayoutManager.HORIZONTAL, false));
        treeRecyclerView.setAdapter(adapterTree);
    }

    /**
     * Called on back press. When a path exists it steps one level up instead of leaving.
     */
    void onBack() {
        if(listTree.isEmpty()){
            // A second back press within two seconds closes the activity
            if (doubleBackToExitPressedOnce) {
                getActivityOfThis().finish();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(getActivityOfThis(), "Çıkmak için GERİ tuşuna tekrar basın", Toast.LENGTH_SHORT).show();
            // After 2000 ms the flag resets, so a later single press shows the warning again
            // instead of exiting.
            new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
        }else{
            // Example: the path [A, B, C] becomes [A, B], and the vertical list is refilled with
            // the children stored on B when B was opened.
            listTree.remove(listTree.size() - 1);
            adapterTree.notifyDataSetChanged();

            listVertical.clear();
            // Removing the last crumb returns to the root. The header and the path are hidden, and
            // the flag is set again so the next drill-down refreshes the header.
            if(listTree.isEmpty()){
                horizontalRecyclerView.setVisibility(View.GONE);
                treeRecyclerView.setVisibility(View.GONE);
                isListingParentCategories = true;
                listVertical.addAll(categoryModels);
            } else {
                // If no children were stored on this crumb, because its request failed or has not
                // returned, the vertical list stays empty.
                if(listTree.get(listTree.size() - 1).getChildCategories() != null)
                    listVertical.addAll(listTree.get(listTree.size() - 1).getChildCategories());
            }
            adapterVertical.notifyDataSetChanged();
        }
    }

    private void getCategories(){
        ApiCall.getCategoryRoot(new ApiListener<BaseResponse<ArrayList<CategoryModel>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<CategoryModel>> response) {
                // This replaces the root list reference, so children stored on the previous
                // entries are dropped.
                categoryModels = response.getData();

                listVertical.clear();
                listVertical.addAll(categoryModels);
                adapterVertical.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void getCategoryChilds(int categoryId, boolean willRefreshHorizontalList, int position) {
        ApiCall.getCategoryChilds(categoryId, new ApiListener<BaseResponse<ArrayList<CategoryModel>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<CategoryModel>> response) {
                horizontalRecyclerView.setVisibility(View.VISIBLE);

                // Children are stored on every matching model in both the root list and the path,
                // so onBack can show this level again without a request.
                for(int i = 0 ; i < categoryModels.size() ; i++)
                    if(categoryModels.get(i).getId() == categoryId)
                        categoryModels.get(i).setChildCategories(response.getData());
                for(int i = 0 ; i < listTree.size() ; i++)
                    if(listTree.get(i).getId() == categoryId)
                        listTree.get(i).setChildCategories(response.getData());
                // Only a drill-down from the root fills the header. listVertical still holds the
                // root level at this point, so it is copied before being replaced, and the tapped
                // position is then centered and highlighted.
                if(willRefreshHorizontalList) {
                    listHorizontal.clear();
                    listHorizontal.addAll(listVertical);
                    adapterHorizontal.notifyDataSetChanged();
                    scrollHorizontalListToCenter(position);
                }
                // The vertical list always ends up showing the fetched children, even when there
                // are none.
                listVertical.clear();
                listVertical.addAll(response.getData());
                adapterVertical.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                // The list still shows the level clicked from. A drill-down from it (the clicked
                // category is in that level) takes its crumb back off, and the root flag comes
                // back when it started at the root.
                if (position < listVertical.size() && listVertical.get(position).getId() == categoryId) {
                    listTree.remove(listTree.size() - 1);
                    adapterTree.notifyDataSetChanged();
                    if (listTree.isEmpty()) treeRecyclerView.setVisibility(View.GONE);
                    if (willRefreshHorizontalList) isListingParentCategories = true;
                }
            }
        });
    }

    /**
     * The 100 ms delay lets the header lay out its new items before centering. The further 500 ms
     * lets the scroll settle. If the row is still not attached, no holder is found and the
     * highlight is skipped. Once the view is gone (the user left the screen), the views are
     * unbound and nothing is done.
     */
    private void scrollHorizontalListToCenter(int position){
        new Handler().postDelayed(() -> {
            if (horizontalRecyclerView == null) return;
            RecyclerViewHelper.scrollToCenter(horizontalLinearLayoutManager, horizontalRecyclerView, position);
            new Handler().postDelayed(() -> {
                if (horizontalRecyclerView == null) return;
                CategoryListAdapter.CategoryListViewHolder holder =
                        (CategoryListAdapter.CategoryListViewHolder) horizontalRecyclerView.findViewHolderForAdapterPosition(position);
                if(holder != null){
                    holder.content.setTextColor(getResources().getColor(R.color.orange_yellow));
                    holder.iconCont.setBackground(getActivityOfThis().getDrawable(R.drawable.bg_rounded_stroked_orange));
                }
            }, 500);
        }, 100);
    }

    @Override
    public void onCategoryItemClicked(View view, CategoryModel model, int position, int listOrientation) {
        if(listOrientation == CategoryListAdapter.VERTICAL_LIST){
            // A vertical tap on a category with children appends it to the path and fetches its
            // children. The flag is read before it is cleared, so only the first step down from
            // the root refreshes the header.
            if (model.getHasChildren()) {
                lastSelectedParentId = model.getId();

                treeRecyclerView.setVisibility(View.VISIBLE);
                listTree.add(model);
                adapterTree.notifyDataSetChanged();

                getCategoryChilds(model.getId(), isListingParentCategories, position);
                isListingParentCategories = false;
                // Posts a scroll that returns the vertical list to its top for the new level.
                new Handler().postDelayed(() -> verticalRecyclerView.scrollToPosition(0), 10);
                return;
            }
        } else if(listOrientation == CategoryListAdapter.HORIZONTAL_LIST){
            // A header tap centers that item. For a category with children, it restarts the path
            // from that item and leaves the header contents unchanged.
            new Handler().postDelayed(() -> {
                RecyclerViewHelper.scrollToCenter(horizontalLinearLayoutManager, horizontalRecyclerView, position);
            }, 100);

            if (model.getHasChildren()) {
                treeRecyclerView.setVisibility(View.VISIBLE);
                listTree.clear();
                listTree.add(model);
                adapterTree.notifyDataSetChanged();

                getCategoryChilds(model.getId(), false, 0);
                return;
            }
        }
        // A category without children, from either list, opens the product list.
        // FILTER_CATEGORY_LIST carries the vertical list exactly as it is now.
        Intent i = new Intent(getActivityOfThis(), CategoryProductListActivity.class);
        i.putExtra("PRODUCT_LIST_TYPE", GeneralConstant.LIST_PRODUCTS_BY_CATEGORY_ID);
        i.putExtra("PRODUCT_LIST_ID", model.getId());
        i.putExtra("PRODUCT_LIST_TITLE", "");
        i.putExtra("FILTER_PARENT_ID", lastSelectedParentId);
        i.putExtra("FILTER_CATEGORY_LIST", listVertical);
        startActivityForResult(i, 30);
    }

    @Override
    public void onCategoryTreeClicked(View view, CategoryModel model, int position) {
        // The loop walks from the end so removals don't shift indices it has yet to visit.
        // Example: with the path [A, B, C], a tap at position 0 leaves [A], and then A's children
        // are fetched without touching the header.
        for(int i = listTree.size() - 1 ; i >= 0 ; i--)
            if(i > position)
                listTree.remove(i);
        adapterTree.notifyDataSetChanged();
        getCategoryChilds(model.getId(), false, 0);
    }
}
