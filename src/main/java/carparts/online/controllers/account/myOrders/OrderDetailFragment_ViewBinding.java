/*
 * Wires click handling for OrderDetailFragment's three action buttons. The constructor finds each
 * button in the inflated view and gives it a debouncing listener. The listeners call
 * confirmPayment, cancelOrderClicked and refundProduct on the target fragment. unbind removes the
 * listeners and drops the target, and a second call throws.
 */
package carparts.online.controllers.account.myOrders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import carparts.online.R;

public class OrderDetailFragment_ViewBinding implements Unbinder {
  private OrderDetailFragment target;

  /**
   * The confirm-payment button, kept so unbind can clear its listener.
   */
  private View view2131296367;

  /**
   * The cancel-order button, kept for unbind.
   */
  private View view2131296366;

  /**
   * The refund button, kept for unbind.
   */
  private View view2131296368;

  public OrderDetailFragment_ViewBinding(final OrderDetailFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnConfirmPayment, "method 'confirmPayment'");
    view2131296367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmPayment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancelOrder, "method 'cancelOrderClicked'");
    view2131296366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelOrderClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRefundProduct, "method 'refundProduct'");
    view2131296368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refundProduct();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes any later unbind hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296367.setOnClickListener(null);
    view2131296367 = null;
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
    view2131296368.setOnClickListener(null);
    view2131296368 = null;
  }
}
