/*
 * Shows the account settings menu as a list of three rows and routes taps by row position.
 * onViewCreated fills simpleModels, hands the list to SimpleListAdapter and attaches a
 * RecyclerTouchListener that calls back onClick, with this fragment as the ClickListener. Rows 0
 * and 1 open ListAddressesFragment or ChangePasswordFragment through the host activity's
 * fragmentOp with FragmentOp.ADD. Row 2 opens a confirmation dialog that deletes the account and
 * sends the user to LoginActivity.
 */
package carparts.online.controllers.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import carparts.online.R;
import carparts.online.adapters.SimpleListAdapter;
import carparts.online.bases.BaseFragment;
import carparts.online.components.ACAAlert.ACAAlertButtonListener;
import carparts.online.components.ACAAlert.ACAAlertDialog;
import carparts.online.constants.Enums;
import carparts.online.controllers.account.address.ListAddressesFragment;
import carparts.online.controllers.login.LoginActivity;
import carparts.online.models.SimpleModel;
import carparts.online.models.bases.BaseResponse;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;
import carparts.online.utils.UserHelper;
import carparts.online.utils.recyclerview.ClickListener;
import carparts.online.utils.recyclerview.DividerItemDecoration;
import carparts.online.utils.recyclerview.RecyclerTouchListener;

import java.util.ArrayList;

public class AccountSettingsFragment extends BaseFragment implements ClickListener {

    /**
     * Row data in display order. Its indices are the positions onClick switches on, so reordering
     * fillAccountHeadersArray means updating that switch too.
     */
    ArrayList<SimpleModel> simpleModels = new ArrayList<>();
    SimpleListAdapter simpleListAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    public AccountSettingsFragment() {
    }

    public View onCreateViewACA(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before the adapter is built, since the adapter is given this list.
        fillAccountHeadersArray();
        simpleListAdapter = new SimpleListAdapter(simpleModels);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivityOfThis(), R.drawable.line_divider));
        recyclerView.setAdapter(simpleListAdapter);
        // Taps are detected by this touch listener, not by the adapter, and arrive at
        // onClick(View, int) with the tapped row's position.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivityOfThis(), recyclerView, this));

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Each row pairs a visible title with an icon drawable. The titles for rows 0 and 1 are reused
     * as the page titles in onClick.
     */
    private void fillAccountHeadersArray() {
        simpleModels.add(new SimpleModel("Adres Bilgilerim", R.drawable.location));
        simpleModels.add(new SimpleModel("Şifre Değişikliği", R.drawable.key));
        simpleModels.add(new SimpleModel("Hesabımı Sil", R.drawable.information));
    }

    @Override
    public void onClick(View view, int position) {

        switch (position) {
            case 0:
                getActivityOfThis().fragmentOp(new ListAddressesFragment(), "Adres Bilgilerim", true, Enums.FragmentOp.ADD);
                break;
            case 1:
                // A null reset code opens ChangePasswordFragment in change mode, where the old
                // password is required.
                getActivityOfThis().fragmentOp(new ChangePasswordFragment(null), "Şifre Değişikliği", true, Enums.FragmentOp.ADD);
                break;
            case 2:
                showDeleteAccountDialog();
                break;
        }
    }

    @Override
    public void onLongClick(View view, int position) {
    }

    /**
     * Only button one is set, so buttonTwoClicked is never reached from this dialog. Button one
     * starts the delete request and then closes the dialog, because its close flag is true.
     */
    private void showDeleteAccountDialog() {
        new ACAAlertDialog(ACAAlertDialog.AlertIconType.QUESTION)
                .addHeader("Hesabın Silinecek")
                .addDescription("Hesabını tamamen silmek istediğine emin misin ? Hesabını bir daha kullanamayacaksın.")
                .addButtonOne("Hesabı sil", true)
                .addButtonClickListener(new ACAAlertButtonListener() {
                    @Override
                    public void buttonOneClicked() {
                        ApiCall.deleteAccount(new ApiListener<BaseResponse<Boolean>>() {
                            @Override
                            public void onSuccess(BaseResponse<Boolean> response) {
                                // Success and error both log out and open LoginActivity, so the
                                // user leaves the account screen whatever the server answers.
                                UserHelper.logout(getActivityOfThis());
                                startActivitySimply(LoginActivity.class);
                            }

                            @Override
                            public void onError(String errMessage) {
                                UserHelper.logout(getActivityOfThis());
                                startActivitySimply(LoginActivity.class);
                            }
                        });
                    }

                    @Override
                    public void buttonTwoClicked() {

                    }
                })
                .show();
    }

}
