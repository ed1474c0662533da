/*
 * Lets the user pick a shipping address and, unless the "same address" radio stays checked, a
 * separate billing address, then creates the order and opens the shipment-type step. onCreate
 * reads optional bank-transfer discount extras, builds two adapters over separate lists, hooks up
 * the radio and loads the addresses. Both lists are filled from the same server response. The
 * selected ids and the same-address flag are shared between the row listeners, the radio listener
 * and the order request, and together they decide whether the shipment-type button is shown.
 */
package carparts.online.controllers.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import carparts.online.R;
import carparts.online.adapters.AddressListAdapter;
import carparts.online.bases.BaseActivity;
import carparts.online.components.ACAButton;
import carparts.online.components.ACARadioButton;
import carparts.online.constants.Enums;
import carparts.online.controllers.account.address.AddAddressFragment;
import carparts.online.models.AddressModel;
import carparts.online.models.Order;
import carparts.online.models.bases.BaseResponse;
import carparts.online.models.requestModels.CreateOrderBody;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;

import java.util.ArrayList;

public class CreateOrderActivity extends BaseActivity {
  AddressListAdapter shipmentAdapter;

  AddressListAdapter billingAdapter;
  @BindView(R.id.parent_container)
  NestedScrollView parentContainer;
  @BindView(R.id.teslimat_addresses_rv)
  RecyclerView shipmentRecyc;

  @BindView(R.id.invoice_addresses_rv)
  RecyclerView billingRecyc;
  @BindView(R.id.tv_invoice_addresses)
  TextView tv_invoice_addresses;
  @BindView(R.id.radio_accept_process_my_info)
  ACARadioButton radioAcceptProcessMyInfo;
  @BindView(R.id.btn_select_shipment_type)
  ACAButton btn_select_shipment_type;
  /**
   * Two lists hold the same addresses so each adapter has its own backing data; getAddressList
   * always refills them together.
   */
  ArrayList<AddressModel> shipmentAddresses = new ArrayList<>();
  ArrayList<AddressModel> billingAddresses = new ArrayList<>();
  /**
   * Both ids stay 0 until an address row is clicked, and the button-visibility checks test only
   * billingAddressId for 0.
   */
  private int shipmentAddressId;
  private int billingAddressId;
  /**
   * Starts true to match the radio being set checked in setupUI, so no billing address is needed
   * at first.
   */
  private boolean isShipmentAddressAndBillingAddressSame = true;
  public Double bankTransferDiscountPercentage;
  public Double bankTransferDiscountedPrice;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_create_order, true, false);
    unbinder = ButterKnife.bind(this);
    setActivityTitle("Teslimat Bilgileri");

    Intent intent = getIntent();

    // -1 is the default when an extra is absent and becomes null below, so an extra passed as
    // exactly -1 is treated the same as a missing one.
    double bankTransferDiscountPercentageExtra = intent.getDoubleExtra("BANK_TRANSFER_DISCOUNT_PERCENTAGE", -1);
    double bankTransferDiscountedPriceExtra = intent.getDoubleExtra("BANK_TRANSFER_DISCOUNTED_PRICE", -1);
    bankTransferDiscountedPrice = bankTransferDiscountedPriceExtra == -1 ? null : bankTransferDiscountedPriceExtra;
    bankTransferDiscountPercentage = bankTransferDiscountPercentageExtra == -1 ? null : bankTransferDiscountPercentageExtra;
    // The adapters must exist before getAddressList, whose callback notifies them.
    setupAddressView();
    setupUI();

    getAddressList();
  }

  private void setupUI() {
    // Checked is set before the listener is attached, so this initial state does not run the
    // listener.
    radioAcceptProcessMyInfo.setChecked(true);
    radioAcceptProcessMyInfo.setOnCheckedChangeListener((buttonView, isChecked) -> {
      isShipmentAddressAndBillingAddressSame = isChecked;
      tv_invoice_addresses.setVisibility(isChecked ? View.GONE : View.VISIBLE);
      billingRecyc.setVisibility(isChecked ? View.GONE : View.VISIBLE);

      // The button hides only when a separate billing address is required and none is picked. For
      // example, unchecking the radio with billingAddressId 0 hides it, and checking it again
      // shows it.
      if (!isShipmentAddressAndBillingAddressSame && billingAddressId == 0) {
        btn_select_shipment_type.setVisibility(View.GONE);
      } else {
        btn_select_shipment_type.setVisibility(View.VISIBLE);
      }
    });
  }

  private void setupAddressView() {
    shipmentAdapter = new AddressListAdapter(shipmentAddresses, new AddressListAdapter.AddressClickListener() {
      @Override
      public void onAddressClicked(RecyclerView.ViewHolder holder, AddressModel addressModel, int position) {
        shipmentAddressId = shipmentAddresses.get(position).getId();

        if (!isShipmentAddressAndBillingAddressSame && billingAddressId == 0) {
          btn_select_shipment_type.setVisibility(View.GONE);
        } else {
          btn_select_shipment_type.setVisibility(View.VISIBLE);
        }
        // Posting runs the scroll after the current UI work, such as the visibility change above,
        // has been handled.
        parentContainer.post(() -> parentContainer.fullScroll(View.FOCUS_DOWN));

      }

      @Override
      public void onDeleteClicked(RecyclerView.ViewHolder holder, AddressModel addressModel, int position) {

      }
    }, false);


    billingAdapter = new AddressListAdapter(billingAddresses, new AddressListAdapter.AddressClickListener() {
      @Override
      public void onAddressClicked(RecyclerView.ViewHolder holder, AddressModel addressModel, int position) {
        // Picking a billing address always shows the button, whatever the radio state.
        billingAddressId = billingAddresses.get(position).getId();
        btn_select_shipment_type.setVisibility(View.VISIBLE);
        parentContainer.post(() -> parentContainer.fullScroll(View.FOCUS_DOWN));
      }

      @Override
      public void onDeleteClicked(RecyclerView.ViewHolder holder, AddressModel addressModel, int position) {

      }
    }, false);

    shipmentRecyc.setLayoutManager(new LinearLayoutManager(this));
    billingRecyc.setLayoutManager(new LinearLayoutManager(this));
    shipmentRecyc.setAdapter(shipmentAdapter);
    billingRecyc.setAdapter(billingAdapter);
  }

  private void getAddressList() {
    ApiCall.getAddressList(new ApiListener<BaseResponse<ArrayList<AddressModel>>>() {
      @Override
      public void onSuccess(BaseResponse<ArrayList<AddressModel>> data) {
        // Clearing before the refill keeps a reload, such as after adding an address, from
        // duplicating rows.
        shipmentAddresses.clear();
        billingAddresses.clear();
        shipmentAddresses.addAll(data.getData());
        billingAddresses.addAll(data.getData());
        shipmentAdapter.notifyDataSetChanged();
        billingAdapter.notifyDataSetChanged();
      }

      @Override
      public void onError(String error) {
      }
    });
  }

  @OnClick(R.id.btn_add_address)
  public void addAddress() {
    // Hands getAddressList to the add-address fragment as a callback, giving it a way to reload
    // both lists.
    fragmentOp(new AddAddressFragment(this::getAddressList),
        "Adres Ekle",
        true,
        Enums.FragmentOp.ADD);
  }

  @OnClick(R.id.btn_select_shipment_type)
  public void btn_select_shipment_type() {
    // The request sends both ids and the flag as they stand; with the flag true, billingAddressId
    // may still be 0.
    ApiCall.createOrder(new CreateOrderBody(shipmentAddressId,
            billingAddressId, isShipmentAddressAndBillingAddressSame),
        new ApiListener<BaseResponse<Order>>() {
          @Override
          public void onSuccess(BaseResponse<Order> data) {
            Order orderData = data.getData();
            // The discount values read in onCreate, possibly null, are copied onto the returned
            // order before it is passed to the shipment-type screen.
            orderData.bankTransferDiscountedPrice = bankTransferDiscountedPrice;
            orderData.bankTransferDiscountPercentage = bankTransferDiscountPercentage;
            fragmentOp(SelectShipmentTypeFragment.newInstance(orderData),
                "Kargo Seçimi",
                true,
                Enums.FragmentOp.ADD);
          }

          @Override
          public void onError(String error) {

          }
        });
  }
}
