/*
 * Wires the payment button in a ConfirmOrderFragment view to the fragment's btn_makePayment method
 * through a debouncing click listener. It keeps the button so unbind can detach the listener and
 * drop both references.
 */
package carparts.online.controllers.cart;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import carparts.online.R;

public class ConfirmOrderFragment_ViewBinding implements Unbinder {
  private ConfirmOrderFragment target;

  private View view7f090076;

  public ConfirmOrderFragment_ViewBinding(final ConfirmOrderFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_makePayment, "method 'btn_makePayment'");
    view7f090076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_makePayment();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090076.setOnClickListener(null);
    view7f090076 = null;
  }
}
