/*
 * Shows one order and offers the actions allowed for it: confirming a wire payment, cancelling,
 * refunding, and rating an item. The order id travels in the fragment arguments, and onViewCreated
 * reads it there before starting the detail fetch. A successful fetch fills the item list and text
 * views and sets which buttons show. Cancel, after a yes/no dialog, and payment confirmation each
 * call the API, tell the listener, and pop back. Button clicks reach these methods through
 * OrderDetailFragment_ViewBinding.
 */
package carparts.online.controllers.account.myOrders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import carparts.online.R;
import carparts.online.adapters.OrderDetailListAdapter;
import carparts.online.bases.BaseFragment;
import carparts.online.components.ACAAlert.ACAAlertButtonListener;
import carparts.online.components.ACAAlert.ACAAlertDialog;
import carparts.online.components.ACAButton;
import carparts.online.constants.Enums;
import carparts.online.models.Order;
import carparts.online.models.OrderItem;
import carparts.online.models.Payment;
import carparts.online.models.Update;
import carparts.online.models.bases.BaseResponse;
import carparts.online.models.requestModels.ReportWirePaymentBody;
import carparts.online.models.responseModels.OrderCancelResponse;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;
import carparts.online.utils.GeneralUtil;
import carparts.online.utils.StringHelper;
import carparts.online.utils.recyclerview.ClickListener;
import carparts.online.utils.recyclerview.RecyclerTouchListener;

import java.util.ArrayList;

public class OrderDetailFragment extends BaseFragment {

    RecyclerView recyclerView;
    /**
     * fullname is filled from the shipping address and fullname2 from the billing address.
     */
    TextView order_no, order_date, address, fullname, fullname2, phone, cardNo, payment_type, total_price;

    /**
     * Only ever made visible here, never hidden, so its starting visibility comes from the layout.
     */
    ACAButton btnConfirmPayment;

    ACAButton btnRefundProduct;

    ACAButton btnCancelOrder;


    /**
     * Holds 0 until onViewCreated reads the argument; 0 skips the fetch.
     */
    private int orderId;
    private ArrayList<OrderItem> orderItems = new ArrayList<>();
    private OrderDetailListAdapter listAdapter;
    /**
     * Stays null until a detail fetch succeeds; refundProduct hands it on as it is.
     */
    private Order order;
    private OrderDetailListener orderDetailListener;
    private static final String ORDER_ID = "ORDER_ID";

    /**
     * The system uses this empty constructor when it recreates the fragment, which is why orderId
     * is read back from the arguments.
     */
    public OrderDetailFragment() {
    }

    /**
     * An orderId of 0 means no request is made. The orderId also goes into the fragment arguments,
     * so a fragment the system restores loads the same order. orderDetailListener may be null (it
     * is after such a restore), and every call to it checks for that first.
     */
    public OrderDetailFragment(int orderId, OrderDetailListener orderDetailListener) {
        this.orderId = orderId;
        this.orderDetailListener = orderDetailListener;
        Bundle args = new Bundle();
        args.putInt(ORDER_ID, orderId);
        setArguments(args);
    }

    @Override
    public View onCreateViewACA(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        recyclerView = view.findViewById(R.id.recycler_view);
        order_no = view.findViewById(R.id.order_no);
        order_date = view.findViewById(R.id.order_date);
        address = view.findViewById(R.id.address);
        fullname = view.findViewById(R.id.fullname);
        fullname2 = view.findViewById(R.id.fullname2);
        phone = view.findViewById(R.id.phone);
        cardNo = view.findViewById(R.id.cardNo);
        payment_type = view.findViewById(R.id.payment_type);
        total_price = view.findViewById(R.id.total_price);

        btnConfirmPayment = view.findViewById(R.id.btnConfirmPayment);
        btnRefundProduct = view.findViewById(R.id.btnRefundProduct);
        btnCancelOrder = view.findViewById(R.id.btnCancelOrder);

        // Reading from the arguments instead of trusting the field covers instances built with the
        // empty constructor.
        orderId = getArguments().getInt(ORDER_ID);
        if (orderId != 0)
            getOrderDetail();


        listAdapter = new OrderDetailListAdapter(orderItems, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivityOfThis()));
        recyclerView.setAdapter(listAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A null review makes RateProductFragment open ready to add a new rating for the
                // tapped item's product.
                getActivityOfThis().fragmentOp(RateProductFragment.newInstance(orderItems.get(position).getProduct(), null), "Ürünü Değerlendir", true, Enums.FragmentOp.ADD);

            }

            @Override
            public void onLongClick(View view, final int position) {

            }
        }));

    }

    private void getOrderDetail() {

        ApiCall.getOrderDetails(orderId, new ApiListener<BaseResponse<Order>>() {
            @Override
            public void onSuccess(BaseResponse<Order> response) {

                order = response.getData();
                // This refills the list the adapter holds by reference, so the adapter only
                // needs to be notified. A view made again loads the order again, hence the clear.
                orderItems.clear();
                orderItems.addAll(order.getOrderItems());
                listAdapter.notifyDataSetChanged();

                order_no.setText(order.getCode());
                address.setText(GeneralUtil.getAddressString(order.getShipmentAddress()));
                fullname.setText(order.getShipmentAddress().getFirstName() + " " + order.getShipmentAddress().getLastName());
                fullname2.setText(order.getBillingAddress().getFirstName() + " " + order.getBillingAddress().getLastName());
                phone.setText(order.getShipmentAddress().getPhoneNumber());
                total_price.setText(StringHelper.formatMoney(order.getFinalPrice().doubleValue()));
                order_date.setText(GeneralUtil.getDate(order.getCreatedAt()));

                // An order without payment data hides the card number row.
                Payment payment = order.getPayment();
                if (payment != null) {
                    cardNo.setText(order.getPayment().getMaskedNumber());
                } else
                    cardNo.setVisibility(View.GONE);

                if (!order.getUpdates().isEmpty()) {
                    // The last entry in the updates list is taken as the latest, and its note is
                    // shown in payment_type.
                    Update latest = order.getUpdates().get(order.getUpdates().size() - 1);

                    payment_type.setText(latest.note);
                }

                // Only these two wire-transfer states show the confirm button.
                if (order.getStatus() == Enums.PaymentStatusType.AwaitingWireConfirmation || order.getStatus() == Enums.PaymentStatusType.AwaitingWireTransfer) {
                    btnConfirmPayment.setVisibility(View.VISIBLE);
                }


                // Refund and cancel visibility are set both ways from the server flags, so a
                // reload can hide them again.
                btnRefundProduct.setVisibility(order.isRefundable() ? View.VISIBLE : View.GONE);
                btnCancelOrder.setVisibility(order.isCancellable() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String error) {

            }
        });

    }

    public void cancelOrder() {

        ApiCall.createCancelRequest(orderId, new ApiListener<BaseResponse<OrderCancelResponse>>() {
            @Override
            public void onSuccess(BaseResponse<OrderCancelResponse> response) {
                // Shows the explanation text that the server returns for the cancel request.
                getActivityOfThis().showSnackSuccess(response.getData().getExplanation());
                if (orderDetailListener != null)
                    orderDetailListener.onOrderDetailChanged();

                // The listener is notified before the pop, so the list has already started
                // reloading when it comes back into view.
                getActivityOfThis().getSupportFragmentManager().popBackStackImmediate();
            }

            @Override
            public void onError(String error) {

            }
        });

    }


    @OnClick(R.id.btnConfirmPayment)
    public void confirmPayment() {
        // On success it shows a fixed message, notifies the listener and pops back; on error
        // nothing happens.
        ApiCall.reportWirePayment(new ReportWirePaymentBody(orderId, ""), new ApiListener<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
                getActivityOfThis().showSnackSuccess("Ödeme onaylandı");

                if (orderDetailListener != null)
                    orderDetailListener.onOrderDetailChanged();

                getActivityOfThis().getSupportFragmentManager().popBackStackImmediate();
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    @OnClick(R.id.btnCancelOrder)
    public void cancelOrderClicked() {
        // Only button one, the yes answer, calls cancelOrder; button two closes without any
        // request.
        new ACAAlertDialog(ACAAlertDialog.AlertIconType.QUESTION)
                .addHeader("Sipariş İptali")
                .addDescription("Siparişinizi iptal etmek istediğinizden emin misiniz ?")
                .addButtonOne("Evet", true)
                .addButtonTwo("Hayır", true)
                .addButtonClickListener(new ACAAlertButtonListener() {
                    @Override
                    public void buttonOneClicked() {
                        cancelOrder();
                    }

                    @Override
                    public void buttonTwoClicked() {

                    }
                })
                .show();
    }

    @OnClick(R.id.btnRefundProduct)
    public void refundProduct() {
        // Hands RefundFragment the order object that the last successful detail fetch stored.
        getActivityOfThis().fragmentOp(new RefundFragment(order), "İade Talebi", true, Enums.FragmentOp.ADD);
    }

    /**
     * Implemented by MyOrdersFragment, which reloads its list when this fires.
     */
    public interface OrderDetailListener {
        void onOrderDetailChanged();
    }

}
