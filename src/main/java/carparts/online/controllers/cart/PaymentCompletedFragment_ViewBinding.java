/*
 * Binds the order number TextView into the fragment and routes the two navigation buttons to
 * btn_goToHomepage and btn_myOrders through debouncing click listeners. unbind nulls the field,
 * detaches both listeners and throws if called twice.
 */
package carparts.online.controllers.cart;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import carparts.online.R;

public class PaymentCompletedFragment_ViewBinding implements Unbinder {
  private PaymentCompletedFragment target;

  private View view7f090075;

  private View view7f090077;

  public PaymentCompletedFragment_ViewBinding(final PaymentCompletedFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the layout lacks that id, so the fragment's layout must
    // have all three views.
    target.order_number = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'order_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_goToHomepage, "method 'btn_goToHomepage'");
    view7f090075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_goToHomepage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_myOrders, "method 'btn_myOrders'");
    view7f090077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_myOrders();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets this call still clear the fragment's field after the binding's own
    // reference is nulled.
    PaymentCompletedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_number = null;

    view7f090075.setOnClickListener(null);
    view7f090075 = null;
    view7f090077.setOnClickListener(null);
    view7f090077 = null;
  }
}
