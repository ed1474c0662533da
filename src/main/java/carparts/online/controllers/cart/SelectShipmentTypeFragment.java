/*
 * Shows the shipping choices for a created order and keeps a price summary in step with the chosen
 * option, then passes the choice on to the payment step. The Order comes in through the fragment
 * arguments; onViewCreated fills the summary from it, wires two lists to adapters over field-held
 * lists, and starts the fetch. The fetch result fills those same lists in place: the shipment
 * options, and every delivery date of the express options. Tapping an option or a date updates
 * fields that btn_checkout later reads, so an option must be chosen before checkout.
 */
package carparts.online.controllers.cart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import carparts.online.R;
import carparts.online.adapters.OnlineExpressOptionAdapter;
import carparts.online.adapters.ShipmentOptionAdapter;
import carparts.online.bases.BaseFragment;
import carparts.online.components.ACAButton;
import carparts.online.constants.Enums;
import carparts.online.models.Order;
import carparts.online.models.OrderItem;
import carparts.online.models.ShipmentOption;
import carparts.online.models.bases.BaseResponse;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;
import carparts.online.utils.StringHelper;

import java.util.ArrayList;

public class SelectShipmentTypeFragment extends BaseFragment {

    @BindView(R.id.shipment_types_rv)
    RecyclerView shipmentTypesRv;

    @BindView(R.id.rvOnlineExpressOptions)
    RecyclerView rvOnlineExpressOptions;

    @BindView(R.id.llOnlineExpressOptions)
    LinearLayout llOnlineExpressOptions;

    @BindView(R.id.btn_checkout)
    ACAButton btn_checkout;

    @BindView(R.id.order_summary)
    LinearLayout orderSummaryContainer;

    @BindView(R.id.summary_header)
    TextView summaryHeader;

    @BindView(R.id.grid_discount_amount)
    GridLayout grid_discount_amount;

    @BindView(R.id.discount_amount)
    TextView discountAmount;

    @BindView(R.id.shipment_price)
    TextView summaryShipmentPrice;

    @BindView(R.id.product_price)
    TextView summaryProductPrice;

    @BindView(R.id.total_price)
    TextView summaryTotalPrice;

    @BindView(R.id.grid_total_amount)
    GridLayout grid_total_amount;

    /**
     * Bundle key shared by newInstance, which stores the order, and onViewCreated, which reads it
     * back.
     */
    private static final String CREATE_ORDER_RESPONSE = "CREATE_ORDER_RESPONSE";

    /**
     * Order read from the arguments; supplies the summary prices, the id used for the fetch, and
     * is passed on to the payment fragment.
     */
    Order response;
    private ShipmentOptionAdapter adapter;
    private OnlineExpressOptionAdapter expressOptionAdapter;

    /**
     * Boxed and null until an option is tapped; set together with shipmentMethodId and
     * selectedShipmentOption.
     */
    private Double selectedShipmentCost;

    /**
     * Backs expressOptionAdapter, which is handed this same instance, so onSuccess adds to it and
     * then notifies the adapter.
     */
    private ArrayList<ShipmentOption.OnlineExpressDateModel> fastShipmentWindows = new ArrayList<>();
    private String selectedOnlineExpressDate;

    private ArrayList<ShipmentOption> shipmentOptions = new ArrayList<>();
    private ShipmentOption selectedShipmentOption;

    /**
     * Stays -1 until the user taps a shipment option.
     */
    private int shipmentMethodId = -1;

    public static SelectShipmentTypeFragment newInstance(Order response) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CREATE_ORDER_RESPONSE, response);

        SelectShipmentTypeFragment fragment = new SelectShipmentTypeFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateViewACA(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_shipment_type, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hidden before the arguments check, so it stays hidden even when there are no arguments.
        grid_total_amount.setVisibility(View.GONE);
        if (getArguments() != null) {
            response = (Order) getArguments().getSerializable(CREATE_ORDER_RESPONSE);

            // With no order, no adapters are created and no fetch starts.
            if (response == null) return;

            // Counts units, not lines: items with quantities 2 and 3 put 5 into the summary
            // header.
            int amount = 0;
            for (OrderItem item : response.getOrderItems()) {
                amount += item.getQuantity();
            }

            grid_discount_amount.setVisibility(response.getCouponDiscount() != 0 ? View.VISIBLE : View.GONE);
            summaryHeader.setText(getString(R.string.order_summary_header, amount));
            summaryProductPrice.setText(StringHelper.formatMoney(response.getTotalPrice()));

            // These starting values come from the order itself and are replaced as soon as an
            // option is tapped.
            summaryShipmentPrice.setText(StringHelper.formatMoney(response.getShipmentCost()));
            summaryTotalPrice.setText(StringHelper.formatMoney(response.getTotalDiscountedPrice()));
            // Negated so a coupon of 20 shows as -20 under the discount row.
            discountAmount.setText(StringHelper.formatMoney(response.getCouponDiscount() * -1));

            // Tapping an option reveals the checkout button and summary, stores the cost, method
            // id and option for btn_checkout, and recomputes the total from the order's discounted
            // price: 250.0 plus a cost of 30.0 shows 280.0.
            adapter = new ShipmentOptionAdapter(shipmentOptions, (holder, model, position) -> {
                btn_checkout.setVisibility(View.VISIBLE);
                orderSummaryContainer.setVisibility(View.VISIBLE);

                selectedShipmentOption = model;

                selectedShipmentCost = model.getShipmentCost();
                shipmentMethodId = model.getShipmentMethodId();
                summaryShipmentPrice.setText(StringHelper.formatMoney(selectedShipmentCost));
                summaryTotalPrice.setText(StringHelper.formatMoney(response.getTotalDiscountedPrice() + selectedShipmentCost));

                // The date list is shown only while the chosen option is an express one.
                llOnlineExpressOptions.setVisibility(model.isOnlineExpress() ? View.VISIBLE : View.GONE);
            });

            shipmentTypesRv.setLayoutManager(new LinearLayoutManager(getActivityOfThis()));
            shipmentTypesRv.setAdapter(adapter);

            // Tapping a date only stores its string; the choice is checked in btn_checkout.
            expressOptionAdapter = new OnlineExpressOptionAdapter(fastShipmentWindows, (holder, model, position) -> {
                selectedOnlineExpressDate = model.date;
            });

            rvOnlineExpressOptions.setLayoutManager(new LinearLayoutManager(getActivityOfThis()));
            rvOnlineExpressOptions.setAdapter(expressOptionAdapter);

            getShipmentOptions();
        }
    }

    /**
     * Requests the options for this order's id and fills both lists when the call succeeds.
     */
    private void getShipmentOptions() {
        ApiCall.getShipmentOptions(response.getId(), new ApiListener<BaseResponse<ArrayList<ShipmentOption>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<ShipmentOption>> response) {
                // Here response is the API result, which hides the order field of the same name
                // inside this callback.
                shipmentOptions.addAll(response.getData());
                adapter.notifyDataSetChanged();

                // Dates from all express options go into one flat list, each wrapped with a false
                // flag; options without windows add nothing.
                for (ShipmentOption shipmentOption : shipmentOptions) {
                    if (shipmentOption.isOnlineExpress() && shipmentOption.getFastShipmentWindows() != null) {
                        for (String date : shipmentOption.getFastShipmentWindows()) {
                            fastShipmentWindows.add(new ShipmentOption.OnlineExpressDateModel(date, false));
                        }
                    }
                }

                expressOptionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String err) {

            }
        });
    }

    /**
     * Opens the payment step as an added fragment, passing the order, the method id, the chosen
     * cost and the delivery date.
     */
    @OnClick(R.id.btn_checkout)
    public void btn_checkout() {
        // An express option needs a delivery date before moving on. Other options go ahead with a
        // null date, even when an express date was picked before.
        if (selectedShipmentOption.isOnlineExpress() && selectedOnlineExpressDate == null) {
            getActivityOfThis().showSnackFailure("Teslimat tarihi seçiniz");
        } else {
            getActivityOfThis().fragmentOp(SelectPaymentOptionFragment.newInstance(response, shipmentMethodId, selectedShipmentCost, selectedShipmentOption.isOnlineExpress() ? selectedOnlineExpressDate : null), "Ödeme İşlemleri", true, Enums.FragmentOp.ADD);
        }
    }

}
