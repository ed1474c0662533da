/*
 * A full-height bottom sheet that walks the user through manufacturer, model and variant, and
 * reports the picked car's id and a name built from the path to CarSelectListener. listVertical
 * holds the choices at the current level and listTree the entries picked so far, shown as crumbs.
 * listHorizontal holds manufacturer tabs, filled when a manufacturer is picked from the top level.
 * isManifacturerSelected and isModelSelected tell onVehicleClicked which level a vertical tap
 * belongs to. onBack, onVehicleTreeClicked and the API callbacks keep those flags in step with
 * listTree, and a back press climbs one level, closing the sheet at the top.
 */
package carparts.online.controllers.garage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.adapters.SearchVehicleListAdapter;
import carparts.online.adapters.VehicleTreeAdapter;
import carparts.online.models.CarModel;
import carparts.online.models.bases.BaseResponse;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;
import carparts.online.utils.GeneralUtil;
import carparts.online.utils.recyclerview.BetweenSpacesItemDecoration;
import carparts.online.utils.recyclerview.RecyclerViewHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class VehicleListFragment extends BottomSheetDialogFragment implements
        SearchVehicleListAdapter.VehicleClickListener, VehicleTreeAdapter.VehicleTreeClickListener {

    private RecyclerView horizontalRecyclerView;
    private LinearLayoutManager horizontalLinearLayoutManager;
    private NestedScrollView parentContainer;

    private SearchVehicleListAdapter adapterHorizontal;

    private RecyclerView treeRecyclerView;
    private VehicleTreeAdapter adapterTree;

    /**
     * Manufacturers from listManufacturers. getManifacturerModelList stores each fetched model
     * list on the matching entry, so onBack can show it again without a request.
     */
    private ArrayList<CarModel> carModels = new ArrayList<>();
    /**
     * Copy of the manufacturer list, shown as tabs once a manufacturer has been picked from the
     * top level.
     */
    private ArrayList<CarModel> listHorizontal = new ArrayList<>();
    private RecyclerView verticalRecyclerView;
    private SearchVehicleListAdapter adapterVertical;
    private ArrayList<CarModel> listVertical = new ArrayList<>();

    /**
     * Path of picked entries: a manufacturer at index 0, then possibly a model.
     */
    private ArrayList<CarModel> listTree = new ArrayList<>();

    /**
     * True while the vertical list shows the top level. The manufacturer tap made from there is
     * the one that fills the tabs.
     */
    private boolean isListingParentCategories = true;
    /**
     * Together with isModelSelected, this says which level the vertical list shows: neither set
     * means manufacturers, this one alone means models, both set means variants.
     */
    private boolean isManifacturerSelected = false;
    private boolean isModelSelected = false;

    private CarSelectListener listener;


    public interface CarSelectListener {
        void onCarSelected(int carId, String carName);
    }


    /**
     * Used when the system restores the sheet; it then has no listener and a pick only closes it.
     */
    public VehicleListFragment() {
    }

    VehicleListFragment(CarSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vehicle_list, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(di -> {
            BottomSheetDialog d = (BottomSheetDialog) di;
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            // A peek height of the full screen height, together with the expanded state, opens the
            // sheet at full height rather than half way.
            behavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Acting only on ACTION_UP handles each back press once rather than on both down
                // and up. Returning true stops the dialog's own cancel, so back climbs a level
                // instead of closing.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    onBack();
                    return true;
                } else return false;
            }
        });
        return dialog;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parentContainer = view.findViewById(R.id.parentContainer);
        horizontalRecyclerView = view.findViewById(R.id.header_recycler_view);
        treeRecyclerView = view.findViewById(R.id.tree_recycler_view);
        verticalRecyclerView = view.findViewById(R.id.recycler_view);
        setRecyclerAndAdapter();
        listManufacturers();

    }

    private void setRecyclerAndAdapter() {
        // Setup & Configure Tabs
        adapterHorizontal = new SearchVehicleListAdapter(listHorizontal, SearchVehicleListAdapter.HORIZONTAL_LIST, this);
        horizontalLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        horizontalRecyclerView.setLayoutManager(horizontalLinearLayoutManager);
        horizontalRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                int size = BetweenSpacesItemDecoration.dpToPixels(10.0F);
                // The first tab gets a double left margin and every tab a single right one: with
                // 10dp, tab 0 gets 20dp left and 10dp right, and the others 10dp on each side.
                outRect.left = pos == 0 ? size * 2 : size;
                outRect.right = size;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        });
        horizontalRecyclerView.setAdapter(adapterHorizontal);

        // Setup & Configure Vertical List
        adapterVertical = new SearchVehicleListAdapter(listVertical, SearchVehicleListAdapter.VERTICAL_LIST, this);
        verticalRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        verticalRecyclerView.setAdapter(adapterVertical);

        // Setup & Configure Tree List
        adapterTree = new VehicleTreeAdapter(listTree, VehicleListFragment.this);
        treeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        treeRecyclerView.setAdapter(adapterTree);
    }

    private void onBack() {
        // An empty path means the manufacturer list is showing, so back closes the sheet.
        if (listTree.isEmpty()) {
            dismiss();
        } else {
            // Read before the removal. With path [A, B], B is removed and the flag stays true, so
            // the next tap picks a model again. With path [A], it turns false and the top level
            // returns.
            isManifacturerSelected = listTree.size() != 1;
            isModelSelected = false;
            listTree.remove(listTree.size() - 1);
            adapterTree.notifyDataSetChanged();
            listVertical.clear();
            if (listTree.isEmpty()) {
                horizontalRecyclerView.setVisibility(View.GONE);
                treeRecyclerView.setVisibility(View.GONE);
                isListingParentCategories = true;
                // Back at the top, the tabs and crumbs hide and the cached manufacturers reappear.
                // isListingParentCategories turns true, so the next manufacturer pick refills the
                // tabs.
                listVertical.addAll(carModels);
            } else {
                // Shows the children cached on the remaining last entry. If nothing was cached,
                // the list stays empty.
                if (listTree.get(listTree.size() - 1).getChildCategories() != null)
                    listVertical.addAll(listTree.get(listTree.size() - 1).getChildCategories());
            }
            adapterVertical.notifyDataSetChanged();
        }
    }


    private void listManufacturers() {
        ApiCall.listManufacturers(new ApiListener<BaseResponse<ArrayList<CarModel>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<CarModel>> response) {
                isManifacturerSelected = false;
                // A null or empty reply keeps whatever list is showing.
                if (!GeneralUtil.isNullOrEmpty(response.getData())) {
                    carModels = response.getData();
                    listVertical.clear();
                    listVertical.addAll(carModels);
                    adapterVertical.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error) {

            }
        });

    }

    private void getManifacturerModelList(int manufacturerId, boolean willRefreshHorizontalList, int position) {
        ApiCall.listModels(manufacturerId, new ApiListener<BaseResponse<ArrayList<CarModel>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<CarModel>> response) {
                isModelSelected = false;
                horizontalRecyclerView.setVisibility(View.VISIBLE);
                // The models are cached on both the manufacturer list and the path entry with this
                // id, which is where onBack reads them.
                for (int i = 0; i < carModels.size(); i++) {
                    if (carModels.get(i).getId() == manufacturerId)
                        carModels.get(i).setChildCategories(response.getData());
                }
                for (int i = 0; i < listTree.size(); i++) {
                    if (listTree.get(i).getId() == manufacturerId)
                        listTree.get(i).setChildCategories(response.getData());
                }

                // The tabs copy listVertical before it is replaced, so they hold the manufacturer
                // list as it was at the tap. position is the tapped manufacturer's index, which is
                // scrolled to and highlighted.
                if (willRefreshHorizontalList) {
                    listHorizontal.clear();
                    listHorizontal.addAll(listVertical);
                    adapterHorizontal.notifyDataSetChanged();
                    scrollHorizontalListToCenter(position);
                }
                listVertical.clear();
                listVertical.addAll(response.getData());

                adapterVertical.notifyDataSetChanged();
                // Posting waits for the new rows to lay out, then scrolls the sheet back to the
                // top of the new level.
                parentContainer.post(() -> parentContainer.fullScroll(View.FOCUS_UP));
            }

            @Override
            public void onError(String error) {
                // The tap already added its entry to the path and set the level flags; stepping
                // back one level undoes them, so the same tap loads this level again.
                if (!listTree.isEmpty())
                    onBack();
            }
        });
    }

    /**
     * Unlike the model request, this leaves both flags as the caller set them, so the next
     * vertical tap ends the selection.
     */
    private void getModelVariantList(int modelId) {
        ApiCall.listVariations(modelId, new ApiListener<BaseResponse<ArrayList<CarModel>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<CarModel>> response) {

                horizontalRecyclerView.setVisibility(View.VISIBLE);
                listVertical.clear();
                listVertical.addAll(response.getData());
                adapterVertical.notifyDataSetChanged();

                parentContainer.post(() -> parentContainer.fullScroll(View.FOCUS_UP));
            }

            @Override
            public void onError(String error) {
                // The tap already added its entry to the path and set the level flags; stepping
                // back one level undoes them, so the same tap loads this level again.
                if (!listTree.isEmpty())
                    onBack();
            }
        });
    }


    /**
     * Both handlers run on the main thread after the given delays, relative to when each is
     * posted.
     */
    private void scrollHorizontalListToCenter(int position) {
        // The 100ms delay lets the tabs lay out before scrolling; the further 500ms lets the
        // scroll settle so the holder exists. If the tab is off screen the holder is null, and if
        // the sheet was closed meanwhile the fragment is detached; either way no highlight is
        // applied.
        new Handler().postDelayed(() -> {
            RecyclerViewHelper.scrollToCenter(horizontalLinearLayoutManager, horizontalRecyclerView, position);
            new Handler().postDelayed(() -> {
                SearchVehicleListAdapter.SearchVehicleListViewHolder holder = (SearchVehicleListAdapter.SearchVehicleListViewHolder) horizontalRecyclerView.findViewHolderForAdapterPosition(position);
                if (holder != null && isAdded()) {
                    holder.content.setTextColor(getResources().getColor(R.color.orange_yellow));
                    holder.iconCont.setBackground(getActivity().getDrawable(R.drawable.bg_rounded_stroked_orange));
                }
            }, 500);
        }, 100);
    }

    @Override
    public void onVehicleClicked(View view, CarModel category, int position, int orientation) {
        // A vertical tap picks a manufacturer, then a model, and once both flags are set it falls
        // through to finish the selection.
        if (orientation == SearchVehicleListAdapter.VERTICAL_LIST) {
            if (!isManifacturerSelected) { // manufacturer picked: load its models
                isManifacturerSelected = true;
                treeRecyclerView.setVisibility(View.VISIBLE);
                listTree.add(category);
                adapterTree.notifyDataSetChanged();
                // The flag is passed before it is cleared, so only a pick made from the top level
                // refills the tabs.
                getManifacturerModelList(category.getId(), isListingParentCategories, position);
                isListingParentCategories = false;
                return;
            }
            if (!isModelSelected) { // model picked: load its variants
                isModelSelected = true;
                treeRecyclerView.setVisibility(View.VISIBLE);
                listTree.add(category);
                adapterTree.notifyDataSetChanged();
                getModelVariantList(category.getId());
                isListingParentCategories = false;
                return;
            }
        } else if (orientation == SearchVehicleListAdapter.HORIZONTAL_LIST) {
            // A tab tap switches manufacturer: the path restarts with that manufacturer and its
            // models load without touching the tabs.
            new Handler().postDelayed(() -> RecyclerViewHelper.scrollToCenter(horizontalLinearLayoutManager, horizontalRecyclerView, position), 100);
            treeRecyclerView.setVisibility(View.VISIBLE);
            listTree.clear();
            listTree.add(category);
            adapterTree.notifyDataSetChanged();
            getManifacturerModelList(category.getId(), false, 0);
            return;
        }


        // The name joins the path and the tapped variant with spaces. Path A, B and tapped C give
        // "A B C".
        StringBuilder carName = new StringBuilder();
        for (CarModel car : listTree) {
            carName.append(car.getName()).append(" ");
        }
        carName.append(category.getName());
        // A sheet the system restored has no listener, so its pick reaches no form.
        if (listener != null)
            listener.onCarSelected(category.getId(), carName.toString());
        dismiss();
    }

    @Override
    public void onVehicleTreeClicked(View view, CarModel carModel, int position) {
        // Keeps entries up to the tapped crumb: tapping position 0 in [A, B] leaves [A].
        for (int i = listTree.size() - 1; i >= 0; i--) {
            if (i > position)
                listTree.remove(i);
        }
        adapterTree.notifyDataSetChanged();
        // Each crumb reloads its own level: a manufacturer its models, a model its variants.
        isModelSelected = position > 0;
        if (position > 0)
            getModelVariantList(carModel.getId());
        else
            getManifacturerModelList(carModel.getId(), false, 0);
    }


}
