/*
 * Shows the signed-in user's orders in a list and reloads it when an order changes elsewhere.
 * onViewCreated attaches an adapter that holds the same `orders` list this fragment refills, then
 * starts the first fetch. Tapping a row opens OrderDetailFragment with this fragment as its
 * listener. When that screen cancels an order or reports a payment, it calls onOrderDetailChanged,
 * which runs the same fetch again.
 */
package carparts.online.controllers.account.myOrders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.adapters.OrderListAdapter;
import carparts.online.bases.BaseFragment;
import carparts.online.constants.Enums;
import carparts.online.models.Order;
import carparts.online.models.bases.BaseResponse;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;
import carparts.online.utils.recyclerview.ClickListener;
import carparts.online.utils.recyclerview.RecyclerTouchListener;

import java.util.ArrayList;

public class MyOrdersFragment extends BaseFragment implements OrderDetailFragment.OrderDetailListener {

    TextView order_count_info;
    RecyclerView recyclerView;
    private OrderListAdapter orderListAdapter;
    /**
     * The adapter keeps a reference to this exact list, so it must be refilled in place and never
     * reassigned.
     */
    private ArrayList<Order> orders = new ArrayList<>();

    @Override
    public View onCreateViewACA(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_orders, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        order_count_info = view.findViewById(R.id.order_count_info);

        orderListAdapter = new OrderListAdapter(orders);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivityOfThis()));
        recyclerView.setAdapter(orderListAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Passing this fragment as the listener is what lets the detail screen trigger a
                // reload of this list after it changes the order.
                getActivityOfThis().fragmentOp(new OrderDetailFragment(orders.get(position).getId(), MyOrdersFragment.this), "Sipariş Detayı", true, Enums.FragmentOp.ADD);
            }

            @Override
            public void onLongClick(View view, final int position) {

            }
        }));
        getOrderList();
    }

    private void getOrderList() {

        ApiCall.getOrderList(new ApiListener<BaseResponse<ArrayList<Order>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<Order>> response) {

                // The count comes straight from the response, so a reply with 3 orders shows a
                // total of 3 whatever the list held before.
                order_count_info.setText("Toplam " + response.getData().size() + " sipariş bulundu.");
                // Clearing first keeps a reload from appending duplicates, and clear plus addAll
                // keeps the list object the adapter holds.
                orders.clear();
                orders.addAll(response.getData());
                orderListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {

            }
        });

    }

    @Override
    public void onOrderDetailChanged() {
        // A change in the detail screen reloads the whole list from the server, not just the one
        // changed row.
        getOrderList();
    }

}
