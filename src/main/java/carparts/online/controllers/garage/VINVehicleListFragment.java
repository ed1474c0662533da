/*
 * Shows a list of cars as checkable rows, remembers the car last tapped, and on the save button
 * sends its id and chassis number to the add-car API. The cars travel in the fragment arguments.
 * onViewCreated turns them into SimpleModel rows and hands them to SimpleListAdapter, whose row
 * taps come back to onItemClicked. onItemClicked and saveVehicleClicked share the selection
 * fields, so save does nothing until a row has been tapped. On success, a dialog's button pops the
 * back stack and, if a listener is set, reports the added car.
 */
package carparts.online.controllers.garage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import carparts.online.R;
import carparts.online.adapters.SimpleListAdapter;
import carparts.online.bases.BaseFragment;
import carparts.online.components.ACAAlert.ACAAlertButtonListener;
import carparts.online.components.ACAAlert.ACAAlertDialog;
import carparts.online.models.CarModel;
import carparts.online.models.SimpleModel;
import carparts.online.models.bases.BaseResponse;
import carparts.online.models.requestModels.AddCarBody;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;

import java.util.ArrayList;

public class VINVehicleListFragment extends BaseFragment implements SimpleListAdapter.SimpleRowClickListener{

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.parent_container)
    NestedScrollView parentContainer;

    SimpleListAdapter simpleListAdapter;

    /**
     * -1 marks "no car chosen yet"; saveVehicleClicked sends nothing while it holds.
     */
    int selectedVehicleId = -1;
    String selectedChassisNo = null;

    private ArrayList<SimpleModel> simpleModels = new ArrayList<>();
    /**
     * Argument key under which the constructor stores the car list and onViewCreated reads it
     * back.
     */
    private static final String CAR_MODELS = "CAR_MODELS";

    /**
     * Used when the system restores the fragment; the listener is then null.
     */
    public VINVehicleListFragment() {
    }

    /**
     * The cars also go into the fragment arguments, so a fragment the system restores shows them
     * again.
     */
    public VINVehicleListFragment(ArrayList<CarModel> carModels, VINVehiclesClickListener listener) {
        Bundle args = new Bundle();
        args.putSerializable(CAR_MODELS, carModels);
        setArguments(args);
        this.listener = listener;
    }

    @Override
    public View onCreateViewACA(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vin_vehicle_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each car becomes a checkable row keyed by its id, with the CarModel kept as the stored
        // model so onItemClicked can read its chassis number. The rows are built once, so a view
        // created again keeps the checked row.
        if (simpleModels.isEmpty()) {
            // The cast matches what the two-argument constructor stored, an ArrayList of CarModel
            // under CAR_MODELS.
            for (CarModel carModel: (ArrayList<CarModel>) getArguments().getSerializable(CAR_MODELS)) {
                simpleModels.add(new SimpleModel(carModel.getId(), carModel.getCompleteName(), carModel, SimpleModel.SimpleModelType.ROW_CHECKABLE));
            }
        }
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivityOfThis()));
        // The adapter gets this fragment's onItemClicked as its row listener, so each tap updates
        // the selection fields here.
        simpleListAdapter = new SimpleListAdapter(simpleModels, this::onItemClicked);
        recycler_view.setAdapter(simpleListAdapter);
    }

    @OnClick(R.id.saveVehicle_button)
    public void saveVehicleClicked() {
        // With no row tapped yet, the click is ignored and no request goes out.
        if(selectedVehicleId != -1) {
            // The chassis number comes from the tapped row's CarModel. It is sent even when it is
            // null, because only the id is checked.
            ApiCall.addCar(new AddCarBody(selectedVehicleId, selectedChassisNo), new ApiListener<BaseResponse<CarModel>>() {
                @Override
                public void onSuccess(BaseResponse<CarModel> response) {
                    new ACAAlertDialog(ACAAlertDialog.AlertIconType.SUCCESS)
                            .addHeader("Tebrikler")
                            .addDescription("Aracını kaydettik. Artık sana aracına ait parçaları sunacağız.")
                            .addButtonOne("Garajıma Git", true)
                            .addButtonClickListener(new ACAAlertButtonListener() {
                                @Override
                                public void buttonOneClicked() {
                                    // Leaves this screen first and then tells the listener. The
                                    // listener check covers a fragment the system restored, which
                                    // has none.
                                    getActivityOfThis().getSupportFragmentManager().popBackStack();
                                    if(listener != null)
                                        listener.onCarAdded();
                                }

                                @Override
                                public void buttonTwoClicked() {

                                }
                            }).show();
                }

                // A failed request changes nothing, so the selection stays and the user can tap
                // save again.
                @Override
                public void onError(String error) {

                }
            });
        }
    }

    @Override
    public void onItemClicked(SimpleModel simpleModel, int position) {
        selectedVehicleId = simpleModel.getId();
        // The cast holds because every row built in onViewCreated stores its CarModel as the
        // stored model.
        selectedChassisNo = ((CarModel) simpleModel.getStoredModel()).getChassisNo();

        // Posting defers the scroll until after the pending layout pass, so it reaches the bottom
        // of the content as it stands after the tap.
        parentContainer.post(() -> parentContainer.fullScroll(View.FOCUS_DOWN));
    }

    /**
     * Set only by the two-argument constructor, so it stays null for a restored fragment.
     */
    private VINVehiclesClickListener listener;
    public interface VINVehiclesClickListener {
        void onCarAdded();
    }

}
