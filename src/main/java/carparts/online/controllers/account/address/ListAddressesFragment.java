/*
 * Shows the user's saved addresses in a list that the adapter reads from addressModels, which is
 * refilled from the server and then reported to the adapter. Tapping an address opens
 * AddAddressFragment in edit mode, and the floating button opens it blank for a new address. The
 * delete action calls the server, and each of these paths refreshes the list through
 * getAddressList afterward.
 */
package carparts.online.controllers.account.address;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import carparts.online.R;
import carparts.online.adapters.AddressListAdapter;
import carparts.online.bases.BaseFragment;
import carparts.online.constants.Enums;
import carparts.online.models.AddressModel;
import carparts.online.models.bases.BaseResponse;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;

import java.util.ArrayList;

public class ListAddressesFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    AddressListAdapter addressListAdapter;

    /**
     * The same list object is given to the adapter and refilled in place, never replaced, so the
     * adapter sees each refresh.
     */
    private ArrayList<AddressModel> addressModels = new ArrayList<>();

    @Override
    public View onCreateViewACA(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_list_addresses, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addressListAdapter = new AddressListAdapter(addressModels, new AddressListAdapter.AddressClickListener() {
            @Override
            public void onAddressClicked(RecyclerView.ViewHolder viewHolder, AddressModel address, int position) {
                // The model at the tapped position goes through newInstance, so the form opens in
                // edit mode, and its callback reloads the list after a save.
                getActivityOfThis().fragmentOp(
                        AddAddressFragment.newInstance(addressModels.get(position), ()->{
                            getAddressList();
                        }), "Adres Düzenle", true, Enums.FragmentOp.ADD);
            }

            @Override
            public void onDeleteClicked(RecyclerView.ViewHolder viewHolder, AddressModel address, int position) {

                // On success the whole list is fetched again instead of removing the row locally,
                // so the list shows what the server holds.
                ApiCall.deleteAddress(address.getId(), new ApiListener<BaseResponse<Boolean>>() {
                    @Override
                    public void onSuccess(BaseResponse<Boolean> response) {
                        getAddressList();
                    }

                    @Override
                    public void onError(String errorMessage) {

                    }
                });

            }
        }, true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivityOfThis()));
        recyclerView.setAdapter(addressListAdapter);

        getAddressList();
    }

    private void getAddressList() {
        ApiCall.getAddressList(new ApiListener<BaseResponse<ArrayList<AddressModel>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<AddressModel>> response) {
                // Clearing before adding replaces the old rows with the response;
                // notifyDataSetChanged then redraws all rows.
                addressModels.clear();
                addressModels.addAll(response.getData());
                addressListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    @OnClick(R.id.fab)
    void addAddressClicked() {
        // Built without arguments, so the form works in add mode; its callback reloads the list
        // after a save.
        getActivityOfThis().fragmentOp(
                new AddAddressFragment(()->{getAddressList();}),
                "Adres Ekle", true, Enums.FragmentOp.ADD
        );
    }
}
