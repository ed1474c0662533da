/*
 * Shows the order code of a completed payment and reports the purchase to Mixpanel, then lets the
 * user leave for the home page or the orders list. The PaymentResponse and payment type arrive as
 * serialized arguments through newInstance. onViewCreated reads them, fills in the order number
 * text and then sends the tracking event. Each button sets a result code on the host activity and
 * finishes it.
 */
package carparts.online.controllers.cart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import carparts.online.R;
import carparts.online.bases.BaseFragment;
import carparts.online.constants.Enums;
import carparts.online.constants.GeneralConstant;
import carparts.online.models.responseModels.PaymentResponse;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentCompletedFragment extends BaseFragment {
  private static final String ORDER = "ORDER";
  private static final String PAYMENT_TYPE = "PaymentType";

  @BindView(R.id.order_number)
  TextView order_number;

  private PaymentResponse order;
  private Enums.PaymentType paymentType;

  /**
   * A fragment built with the plain constructor has no arguments, so order stays null, the text is
   * not set and nothing is tracked.
   */
  public static PaymentCompletedFragment newInstance(PaymentResponse order, Enums.PaymentType paymentType) {
    Bundle args = new Bundle();
    args.putSerializable(ORDER, order);
    args.putSerializable(PAYMENT_TYPE, paymentType);
    PaymentCompletedFragment fragment = new PaymentCompletedFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateViewACA(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_payment_completed, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    if (getArguments() != null) {
      order = (PaymentResponse) getArguments().getSerializable(ORDER);
      paymentType = (Enums.PaymentType) getArguments().getSerializable(PAYMENT_TYPE);
      // A null order shows the placeholder text instead of the code.
      order_number.setText(order != null ? "Sipariş Numarası: " + order.getOrder().getCode() : "ORDER_NO_MISSING");
    }
    setMixpanel();
  }

  private void setMixpanel() {
    // Nothing is tracked without an order, which covers both missing arguments and a null ORDER
    // value.
    if (order == null) {
      return;
    }
    MixpanelAPI mixpanelAPI = MixpanelAPI.getInstance(getActivityOfThis(), getString(R.string.mixpanel_token));

    JSONObject props = new JSONObject();
    try {
      // A JSONException leaves props partly filled, and the event is still tracked with whatever
      // was put.
      props.put("Revenue", order.getOrder().getTotalDiscountedPrice());
      props.put("Order ID", order.getOrder().getCode());
      props.put("Payment Type", paymentType);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    mixpanelAPI.track("Payment Completed", props);
    // The charge uses the discounted total, the same as the Revenue property.
    mixpanelAPI.getPeople().trackCharge(order.getOrder().getTotalDiscountedPrice(), props);
    // flush asks the library to send the queued event and charge now, before the activity may be
    // finished.
    mixpanelAPI.flush();
  }

  @OnClick(R.id.btn_goToHomepage)
  public void btn_goToHomepage() {
    // The result code tells the activity that started this one where to go next.
    getActivityOfThis().setResult(GeneralConstant.RESULT_CODE_GO_TO_HOMEPAGE);
    getActivityOfThis().finish();
  }

  @OnClick(R.id.btn_myOrders)
  public void btn_myOrders() {
    getActivityOfThis().setResult(GeneralConstant.RESULT_CODE_GO_TO_MY_ORDERS);
    getActivityOfThis().finish();
  }
}
