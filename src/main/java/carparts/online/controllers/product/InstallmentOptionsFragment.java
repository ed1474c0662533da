/*
 * Shows the card types passed to the constructor in a vertical RecyclerView, and hands the whole
 * list to ProductInstallmentOptionAdapter. onCreateViewACA inflates the layout, then onViewCreated
 * finds the list and fills it.
 */
package carparts.online.controllers.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.adapters.ProductInstallmentOptionAdapter;
import carparts.online.bases.BaseFragment;
import carparts.online.models.InstallmentCardType;

import java.util.ArrayList;

/**
 * Lists a product's installment table: each card type, then its installment counts and amounts.
 * It uses the same plain full-screen list layout as SupportedVehiclesFragment.
 */
public class InstallmentOptionsFragment extends BaseFragment {

    /**
     * The list is stored exactly as given, and the adapter receives this same list.
     */
    private ArrayList<InstallmentCardType> installmentCardTypes;

    /**
     * The list lives only in this field, not in the fragment's arguments.
     */
    public InstallmentOptionsFragment(ArrayList<InstallmentCardType> installmentCardTypes) {
        this.installmentCardTypes = installmentCardTypes;
    }

    @Override
    public View onCreateViewACA(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_supported_vehicles, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout must contain recycler_view. Otherwise findViewById returns null and the next
        // call throws.
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new ProductInstallmentOptionAdapter(installmentCardTypes));
    }
}
