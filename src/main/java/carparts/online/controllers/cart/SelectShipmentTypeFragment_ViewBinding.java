/*
 * Connects the fragment's view fields to the views of its inflated layout and routes checkout
 * button clicks to the fragment's btn_checkout. The constructor fills every field by id from the
 * source view, and unbind reverses this by nulling the fields and removing the click listener.
 * Binding is meant to be released once: a second unbind throws.
 */
package carparts.online.controllers.cart;

import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import carparts.online.R;
import carparts.online.components.ACAButton;

public class SelectShipmentTypeFragment_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the fragment's fields; null once unbind has run.
     */
    private SelectShipmentTypeFragment target;

    /**
     * Kept so unbind can detach the click listener from the checkout button.
     */
    private View view7f090072;

    public SelectShipmentTypeFragment_ViewBinding(final SelectShipmentTypeFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an error naming the field when the id is missing from the layout
        // or the view has another type.
        target.shipmentTypesRv = Utils.findRequiredViewAsType(source, R.id.shipment_types_rv, "field 'shipmentTypesRv'", RecyclerView.class);
        target.rvOnlineExpressOptions = Utils.findRequiredViewAsType(source, R.id.rvOnlineExpressOptions, "field 'rvOnlineExpressOptions'", RecyclerView.class);
        target.llOnlineExpressOptions = Utils.findRequiredViewAsType(source, R.id.llOnlineExpressOptions, "field 'llOnlineExpressOptions'", LinearLayout.class);
        // The description names both the field and the click method, since this one view serves
        // both.
        view = Utils.findRequiredView(source, R.id.btn_checkout, "field 'btn_checkout' and method 'btn_checkout'");
        target.btn_checkout = Utils.castView(view, R.id.btn_checkout, "field 'btn_checkout'", ACAButton.class);
        view7f090072 = view;
        // The debouncing listener skips repeat clicks that arrive in quick succession, so the
        // payment fragment is not added twice from one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_checkout();
            }
        });
        target.orderSummaryContainer = Utils.findRequiredViewAsType(source, R.id.order_summary, "field 'orderSummaryContainer'", LinearLayout.class);
        target.summaryHeader = Utils.findRequiredViewAsType(source, R.id.summary_header, "field 'summaryHeader'", TextView.class);
        target.grid_discount_amount = Utils.findRequiredViewAsType(source, R.id.grid_discount_amount, "field 'grid_discount_amount'",
                GridLayout.class);
        target.discountAmount = Utils.findRequiredViewAsType(source, R.id.discount_amount, "field 'discountAmount'", TextView.class);
        target.summaryShipmentPrice = Utils.findRequiredViewAsType(source, R.id.shipment_price, "field 'summaryShipmentPrice'", TextView.class);
        target.summaryProductPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'summaryProductPrice'", TextView.class);
        target.summaryTotalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'summaryTotalPrice'", TextView.class);
        target.grid_total_amount = Utils.findRequiredViewAsType(source, R.id.grid_total_amount, "field 'grid_total_amount'",
                GridLayout.class);
    }

    @Override
    public void unbind() {
        // Reading the target and nulling the field before the cleanup makes any later unbind call
        // reach the exception.
        SelectShipmentTypeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shipmentTypesRv = null;
        target.rvOnlineExpressOptions = null;
        target.llOnlineExpressOptions = null;
        target.btn_checkout = null;
        target.orderSummaryContainer = null;
        target.summaryHeader = null;
        target.grid_discount_amount = null;
        target.discountAmount = null;
        target.summaryShipmentPrice = null;
        target.summaryProductPrice = null;
        target.summaryTotalPrice = null;
        target.grid_total_amount = null;

        // Removing the listener stops the button from keeping a reference to the fragment through
        // the callback.
        view7f090072.setOnClickListener(null);
        view7f090072 = null;
    }
}
