/*
 * Shows the account menu: a header with the user's full name and a list of eight fixed rows. Each
 * row opens a fragment, the favorites list activity, a server-loaded text dialog, or logout.
 * fillAccountHeadersArray builds the rows and onClick reads them by position through
 * RecyclerTouchListener, so the two must stay in the same order. Tapping the avatar copies the
 * stored FCM token to the clipboard.
 */
package carparts.online.controllers.dashboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import carparts.online.R;
import carparts.online.adapters.SimpleListAdapter;
import carparts.online.bases.BaseFragment;
import carparts.online.components.CircleImageView;
import carparts.online.constants.Enums;
import carparts.online.constants.GeneralConstant;
import carparts.online.controllers.account.AccountSettingsFragment;
import carparts.online.controllers.account.MyCouponsFragment;
import carparts.online.controllers.account.NotificationListFragment;
import carparts.online.controllers.account.myOrders.MyOrdersFragment;
import carparts.online.controllers.login.LoginActivity;
import carparts.online.controllers.login.TOSFragment;
import carparts.online.controllers.product.CategoryProductListActivity;
import carparts.online.models.SimpleModel;
import carparts.online.models.bases.BaseResponse;
import carparts.online.models.requestModels.LoginBody;
import carparts.online.models.responseModels.TOSResponse;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;
import carparts.online.utils.SharedPrefHelper;
import carparts.online.utils.UserHelper;
import carparts.online.utils.recyclerview.ClickListener;
import carparts.online.utils.recyclerview.DividerItemDecoration;
import carparts.online.utils.recyclerview.RecyclerTouchListener;

import java.util.ArrayList;

public class MyAccountFragment extends BaseFragment implements ClickListener{
    SimpleListAdapter simpleListAdapter;
    /**
     * Passed to SimpleListAdapter in onViewCreated. The field outlives the view, which is why
     * fillAccountHeadersArray clears it before adding the rows.
     */
    ArrayList<carparts.online.models.SimpleModel> simpleModels = new ArrayList<>();

    @BindView(R.id.user_image)
    CircleImageView userImage;
    @BindView(R.id.user_fullname)
    TextView userFullname;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.header)
    LinearLayout header;

    /**
     * A public no-argument constructor lets the framework recreate this fragment.
     */
    public MyAccountFragment() {
    }

    @Nullable
    @Override
    public View onCreateViewACA(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_account, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The rows are filled before the adapter is built, so the first layout already shows all
        // eight.
        fillAccountHeadersArray();

        String fullName = UserHelper.getUser().getFirstName() + " " + UserHelper.getUser().getLastName();
        // When both names are empty, the joined string is a single space. trim makes it empty, and
        // the whole header is hidden.
        if (fullName.trim().isEmpty()){
            header.setVisibility(View.GONE);
        } else {
            userFullname.setText(fullName);
        }

        simpleListAdapter = new SimpleListAdapter(simpleModels);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivityOfThis(), R.drawable.line_divider));
        recyclerView.setAdapter(simpleListAdapter);
        // This fragment is passed as the ClickListener, so taps reach onClick and long presses
        // reach onLongClick.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivityOfThis(), recyclerView,this));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * The row order here is the position contract for onClick. Moving a row means moving its case
     * in the switch too. The list is refilled from empty each time the view is created.
     */
    private void fillAccountHeadersArray(){
        simpleModels.clear();
        simpleModels.add(new carparts.online.models.SimpleModel("Hesap Ayarları", R.drawable.information));
        simpleModels.add(new carparts.online.models.SimpleModel("Siparişlerim", R.drawable.bag));
        simpleModels.add(new carparts.online.models.SimpleModel("Favorilerim", R.drawable.heart));
        simpleModels.add(new carparts.online.models.SimpleModel("İndirim Kuponlarım", R.drawable.discount));
        simpleModels.add(new carparts.online.models.SimpleModel("Bildirimler", R.drawable.notification_icon));
        simpleModels.add(new carparts.online.models.SimpleModel("İptal ve İade Prosedürü", R.drawable.information));
        simpleModels.add(new carparts.online.models.SimpleModel("Bize Ulaşın", R.drawable.information));
        simpleModels.add(new carparts.online.models.SimpleModel("Çıkış Yap", R.drawable.log_out));
    }

    @Override
    public void onClick(View view, int position) {
        // Positions follow the order built in fillAccountHeadersArray. A position outside 0 to 7
        // matches no case and does nothing.
        switch (position){
            case 0:
                getActivityOfThis().fragmentOp(new AccountSettingsFragment(), "Hesap ayarları", true, Enums.FragmentOp.ADD);
                break;
            case 1:
                getActivityOfThis().fragmentOp(new MyOrdersFragment(), "Siparişlerim", true, Enums.FragmentOp.ADD);
                break;
            case 2:
                // Favorites open CategoryProductListActivity with the LIST_FAVORITES type and a
                // fixed title, started with request code 30.
                Intent productList = new Intent(getActivityOfThis(), CategoryProductListActivity.class);
                productList.putExtra("PRODUCT_LIST_TYPE", GeneralConstant.LIST_FAVORITES);
                productList.putExtra("PRODUCT_LIST_TITLE", "Favorilerim");
                startActivityForResult(productList, 30);
                break;
            case 3:
                getActivityOfThis().fragmentOp(new MyCouponsFragment(), "İndirim Kuponlarım", true, Enums.FragmentOp.ADD);
                break;
            case 4:
                getActivityOfThis().fragmentOp(new NotificationListFragment(), "Bildirimler", true, Enums.FragmentOp.ADD);
                break;
            case 5:
                // The procedure text is fetched on every tap and shown in a TOSFragment dialog. On
                // error nothing is shown.
                ApiCall.iptalIadeProseduru(new ApiListener<BaseResponse<TOSResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<TOSResponse> response) {
                        TOSFragment alert = new TOSFragment(response.getData());
                        alert.show(getActivityOfThis().getSupportFragmentManager(), "dialog5");
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
                break;
            case 6:
                // Same flow as the row above, with a different API call and its own dialog tag.
                ApiCall.bizeUlasin(new ApiListener<BaseResponse<TOSResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<TOSResponse> response) {
                        TOSFragment alert = new TOSFragment(response.getData());
                        alert.show(getActivityOfThis().getSupportFragmentManager(), "dialog6");
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
                break;
            case 7:
                // Local logout and the move to LoginActivity happen on both success and error, so
                // the user is signed out on this device even when the server call fails.
                ApiCall.logout(new LoginBody.LogoutBody(), new ApiListener<BaseResponse<Boolean>>() {
                    @Override
                    public void onSuccess(BaseResponse<Boolean> response) {
                        UserHelper.logout(getActivityOfThis());
                        startActivitySimply(LoginActivity.class);
                    }

                    @Override
                    public void onError(String error) {
                        UserHelper.logout(getActivityOfThis());
                        startActivitySimply(LoginActivity.class);
                    }
                });
                break;
        }

    }

    @Override
    public void onLongClick(View view, int position) {

    }

    @OnClick(R.id.user_image)
    public void copyFcmToken(){
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "Token Bilgisi kopyalandı.", Toast.LENGTH_SHORT).show();
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("fcm", SharedPrefHelper.getValueString("FCM_TOKEN"));
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }
        }
    }
}
