/*
 * Looks up the activity's required views by id and assigns them to its annotated fields. It also
 * attaches debounced click listeners that call btn_select_shipment_type and addAddress. The
 * one-argument constructor binds against the window's decor view. unbind clears the fields and
 * listeners so the activity's views are not held after teardown, and it may run only once.
 */
package carparts.online.controllers.cart;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import carparts.online.R;
import carparts.online.components.ACAButton;
import carparts.online.components.ACARadioButton;

public class CreateOrderActivity_ViewBinding implements Unbinder {
  private CreateOrderActivity target;

  private View view7f090079;

  private View view7f090071;

  public CreateOrderActivity_ViewBinding(CreateOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateOrderActivity_ViewBinding(final CreateOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when an id is missing or has the wrong type, so the layout must
    // contain every one of these views.
    target.parentContainer = Utils.findRequiredViewAsType(source, R.id.parent_container, "field 'parentContainer'", NestedScrollView.class);
    target.shipmentRecyc = Utils.findRequiredViewAsType(source, R.id.teslimat_addresses_rv, "field 'shipmentRecyc'", RecyclerView.class);
    target.billingRecyc = Utils.findRequiredViewAsType(source, R.id.invoice_addresses_rv, "field 'billingRecyc'", RecyclerView.class);
    target.tv_invoice_addresses = Utils.findRequiredViewAsType(source, R.id.tv_invoice_addresses, "field 'tv_invoice_addresses'", TextView.class);
    target.radioAcceptProcessMyInfo = Utils.findRequiredViewAsType(source, R.id.radio_accept_process_my_info, "field 'radioAcceptProcessMyInfo'", ACARadioButton.class);
    // This button is both a field and a click target, so it is found once, cast for the field and
    // kept for removing the listener later.
    view = Utils.findRequiredView(source, R.id.btn_select_shipment_type, "field 'btn_select_shipment_type' and method 'btn_select_shipment_type'");
    target.btn_select_shipment_type = Utils.castView(view, R.id.btn_select_shipment_type, "field 'btn_select_shipment_type'", ACAButton.class);
    view7f090079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_select_shipment_type();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_address, "method 'addAddress'");
    view7f090071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddress();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local before clearing the field lets a second call throw, while this
    // call can still null the activity's fields.
    CreateOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentContainer = null;
    target.shipmentRecyc = null;
    target.billingRecyc = null;
    target.tv_invoice_addresses = null;
    target.radioAcceptProcessMyInfo = null;
    target.btn_select_shipment_type = null;

    // Removing the listeners drops the anonymous objects that hold the activity.
    view7f090079.setOnClickListener(null);
    view7f090079 = null;
    view7f090071.setOnClickListener(null);
    view7f090071 = null;
  }
}
