/*
 * Lists the user's notifications, marks them as seen on the server once they load, and turns a
 * tapped notification's action string into navigation. The action is matched against link prefixes
 * from LinkReceiverActivity. A product link opens the product detail screen, a filter link opens a
 * product list built from an encoded filter, and an order link adds an order fragment to the
 * current activity. setNotificationsAsSeen relies on the load callback having already set the
 * notifications field.
 */
package carparts.online.controllers.account;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import carparts.online.LinkReceiverActivity;
import carparts.online.R;
import carparts.online.adapters.NotificationListAdapter;
import carparts.online.bases.BaseFragment;
import carparts.online.constants.Enums;
import carparts.online.constants.GeneralConstant;
import carparts.online.controllers.account.myOrders.OrderDetailFragment;
import carparts.online.controllers.product.CategoryProductListActivity;
import carparts.online.controllers.product.ProductDetailActivity;
import carparts.online.models.Notification;
import carparts.online.models.bases.BaseResponse;
import carparts.online.models.requestModels.DynamicFilterBody;
import carparts.online.models.requestModels.NotificationsSetSeenBody;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class NotificationListFragment extends BaseFragment implements NotificationListAdapter.NotificationListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    ArrayList<Notification> notifications = new ArrayList<>();

    NotificationListAdapter adapter;

    @Override
    public View onCreateViewACA(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivityOfThis()));

        // Errors are ignored: no adapter is set and nothing is marked as seen.
        ApiCall.getNotifications(new ApiListener<BaseResponse<ArrayList<Notification>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<Notification>> response) {
                notifications = response.getData();
                adapter = new NotificationListAdapter(notifications, NotificationListFragment.this);
                recyclerView.setAdapter(adapter);

                // Called after the field is replaced, so the ids sent are exactly those now on
                // screen.
                setNotificationsAsSeen();
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void setNotificationsAsSeen() {
        // Every loaded notification's id goes into one request, and an empty list still sends a
        // request with no ids. Replies and errors are both ignored, so a failure leaves the
        // notifications unseen without any notice.
        ArrayList<Integer> ids = new ArrayList<>();
        for (Notification notification : notifications)
            ids.add(notification.getId());
        ApiCall.userSetAsSeen(new NotificationsSetSeenBody(ids), new ApiListener<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> response) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    @Override
    public void onNotificationClicked(RecyclerView.ViewHolder holder, Notification model, int pos) {
        String link = model.getAction();

        // A null action, or one that matches no prefix, does nothing. The prefixes are checked in
        // order and the first match wins.
        if (link != null) {
            if(link.startsWith(LinkReceiverActivity.PRODUCT_PAGE)) {
                // replace removes every occurrence of the prefix, not only the leading one. The
                // remainder must be a plain integer, or Integer.valueOf throws
                // NumberFormatException.
                link = link.replace(LinkReceiverActivity.PRODUCT_PAGE, "");
                Intent intent = new Intent(getActivityOfThis(), ProductDetailActivity.class);
                intent.putExtra("PRODUCT_ID", Integer.valueOf(link));
                startActivityForResult(intent, GeneralConstant.REQUEST_CODE_GO_TO_PRODUCT_DETAIL);
            } else if(link.startsWith(LinkReceiverActivity.FILTER_PAGE)) {
                // The filter is sent as Base64-encoded JSON
                link = link.replace(LinkReceiverActivity.FILTER_PAGE, "");
                // Text that is not valid Base64 makes decode throw, and text that is not valid
                // JSON makes the Gson call below throw; neither case is caught.
                byte[] decoded = Base64.decode(link, Base64.DEFAULT);
                String json = new String(decoded, StandardCharsets.UTF_8);

                Gson gson = new Gson();
                DynamicFilterBody body = gson.fromJson(json, DynamicFilterBody.class);
                Intent intent = new Intent(getActivityOfThis(), CategoryProductListActivity.class);
                intent.putExtra("PRODUCT_LIST_TYPE", GeneralConstant.LIST_SHOW_ALL);
                intent.putExtra("PRODUCT_LIST_QUERY", body);
                intent.putExtra("PRODUCT_LIST_TITLE", "");
                // Uses the literal request code 30 instead of a GeneralConstant value, so any
                // result handling must check for 30.
                startActivityForResult(intent, 30);
            } else if(link.startsWith(LinkReceiverActivity.ORDER_DETAIL)) {
                // The id after the prefix goes through Integer.parseInt, with the same
                // NumberFormatException risk as the product branch; the second constructor
                // argument is null.
                BaseFragment fragment = new OrderDetailFragment(Integer.parseInt(link.replace(LinkReceiverActivity.ORDER_DETAIL, "")), null);
                getActivityOfThis().fragmentOp(fragment, "Sipariş Detayı", true, Enums.FragmentOp.ADD);
            }
        }

    }
}
