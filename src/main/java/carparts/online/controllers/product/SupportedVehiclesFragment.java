/*
 * Displays a list of SupportedVehicle entries in a RecyclerView through SupportedVehiclesAdapter.
 */
package carparts.online.controllers.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.adapters.SupportedVehiclesAdapter;
import carparts.online.bases.BaseFragment;
import carparts.online.models.SupportedVehicle;

import java.util.ArrayList;

/**
 * Shows the vehicle list given to its constructor. The list also goes into the fragment
 * arguments, so a fragment the system restores shows it again.
 */
public class SupportedVehiclesFragment extends BaseFragment {

    private SupportedVehiclesAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * This is null after a system restore until onViewCreated reads the list from the arguments.
     */
    private ArrayList<SupportedVehicle> supportedVehicles;
    private static final String SUPPORTED_VEHICLES = "SUPPORTED_VEHICLES";

    public SupportedVehiclesFragment() {
    }

    public SupportedVehiclesFragment(ArrayList<SupportedVehicle> supportedVehicles) {
        this.supportedVehicles = supportedVehicles;
        Bundle args = new Bundle();
        args.putSerializable(SUPPORTED_VEHICLES, supportedVehicles);
        setArguments(args);
    }

    @Override
    public View onCreateViewACA(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_supported_vehicles, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recycler_view);
        // The list comes from the arguments even when the constructor already set the field, so
        // new and restored instances both end up with the same list.
        supportedVehicles = (ArrayList<SupportedVehicle>) getArguments().getSerializable(SUPPORTED_VEHICLES);
        adapter = new SupportedVehiclesAdapter(getActivityOfThis(), supportedVehicles);

        // LinearLayoutManager lays the rows out vertically by default.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

    }

}
