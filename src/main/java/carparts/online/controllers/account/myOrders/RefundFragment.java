/*
 * Lets the user pick items from an order and send a refund request for them. The order comes in
 * through the fragment arguments, and onViewCreated reads it back and lists its items through an
 * OrderDetailListAdapter. Tapping the send button runs refundProduct, which gathers the items
 * whose isSelected flag is set and posts them with the comment through
 * ApiCall.createRefundRequest. On success, an alert's button pops the back stack. The order field
 * is set in onViewCreated, so the view must exist before the button can be used.
 */
package carparts.online.controllers.account.myOrders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import carparts.online.R;
import carparts.online.adapters.OrderDetailListAdapter;
import carparts.online.bases.BaseFragment;
import carparts.online.components.ACAAlert.ACAAlertButtonListener;
import carparts.online.components.ACAAlert.ACAAlertDialog;
import carparts.online.models.Order;
import carparts.online.models.OrderItem;
import carparts.online.models.RefundOrder;
import carparts.online.models.bases.BaseResponse;
import carparts.online.models.requestModels.RefundRequestBody;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;
import carparts.online.utils.recyclerview.ClickListener;
import carparts.online.utils.recyclerview.RecyclerTouchListener;

import java.util.ArrayList;

public class RefundFragment extends BaseFragment {

    /**
     * Backing list for the adapter, owned by this fragment and refilled each time the view is
     * built.
     */
    private ArrayList<OrderItem> orderItems = new ArrayList<>();

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.et_comment)
    EditText et_comment;

    private OrderDetailListAdapter listAdapter;

    Order order;
    /**
     * Bundle key under which the order is stored by the constructor and read back in
     * onViewCreated.
     */
    private static final String ORDER = "ORDER";

    /**
     * The system uses this no-argument constructor when it recreates the fragment, so the order is
     * then available only from the saved arguments.
     */
    public RefundFragment() {
    }

    /**
     * The order also goes into the fragment arguments, so a fragment the system restores shows it
     * again.
     */
    public RefundFragment(Order order) {
        this.order = order;
        Bundle args = new Bundle();
        args.putSerializable(ORDER, order);
        setArguments(args);
    }

    @Override
    public View onCreateViewACA(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_refund, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reading from the arguments rather than trusting the field covers a fragment rebuilt
        // through the empty constructor. This needs arguments holding an Order under ORDER, or
        // getArguments returns null.
        order = (Order) getArguments().getSerializable(ORDER);
        // addAll copies element references, so the adapter's list holds the same OrderItem objects
        // that refundProduct later checks for isSelected. Cleared first, as a view made again runs
        // this again.
        orderItems.clear();
        orderItems.addAll(order.getOrderItems());

        listAdapter = new OrderDetailListAdapter(orderItems, true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivityOfThis()));
        recyclerView.setAdapter(listAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    @OnClick(R.id.btn_send_request)
    public void refundProduct() {

        ArrayList<RefundOrder> refundOrders = new ArrayList<>();

        // Each selected item becomes one RefundOrder with the item's whole quantity and the same
        // comment. For example, selected items with quantities 1 and 3 give two entries carrying 1
        // and 3.
        for(OrderItem orderItem : order.getOrderItems()) {
            if(orderItem.isSelected) {
                refundOrders.add(new RefundOrder(orderItem.getId(), orderItem.getQuantity(), et_comment.getText().toString()));
            }
        }

        // With nothing selected, no request is made and a failure snackbar is shown instead.
        if(refundOrders.isEmpty()) {
            getActivityOfThis().showSnackFailure("Ürün seçiniz.");
        } else {
            // The comment text goes both on the request body and on every RefundOrder built above.
            ApiCall.createRefundRequest(new RefundRequestBody(order.getId(), et_comment.getText().toString(), refundOrders), new ApiListener<BaseResponse<Boolean>>() {
                @Override
                public void onSuccess(BaseResponse<Boolean> response) {
                    new ACAAlertDialog(ACAAlertDialog.AlertIconType.SUCCESS)
                            .addHeader("Başarılı")
                            .addDescription("İade Talebin Alındı")
                            .addButtonOne("Tamam", true)
                            .addButtonClickListener(new ACAAlertButtonListener() {
                                @Override
                                public void buttonOneClicked() {
                                    // Pops the top back-stack entry synchronously, so the user
                                    // leaves the refund screen once they confirm the success
                                    // alert.
                                    getActivityOfThis().getSupportFragmentManager().popBackStackImmediate();
                                }

                                @Override
                                public void buttonTwoClicked() {

                                }
                            }).show();
                }

                @Override
                public void onError(String error) {

                }
            });
        }
    }
}
