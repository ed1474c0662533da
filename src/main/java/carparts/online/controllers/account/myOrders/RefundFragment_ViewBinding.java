/*
 * Connects RefundFragment to its layout. The constructor finds the product list, the comment field
 * and the send button under the given root, and gives the button a listener that calls
 * refundProduct. unbind nulls both fragment fields and removes the listener, and it may run only
 * once.
 */
package carparts.online.controllers.account.myOrders;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import carparts.online.R;

/**
 * Binds the product list and the comment field, and wires btn_send_request to refundProduct.
 */
public class RefundFragment_ViewBinding implements Unbinder {
  private RefundFragment target;

  /**
   * The fragment has no field for this button, so the binding keeps it here for unbind to detach
   * its listener.
   */
  private View sendRequestView;

  public RefundFragment_ViewBinding(final RefundFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    // findRequiredView throws if btn_send_request is missing, and its error message uses the
    // description string.
    view = Utils.findRequiredView(source, R.id.btn_send_request, "method 'refundProduct'");
    sendRequestView = view;
    // DebouncingOnClickListener drops a quick second tap, so one request is sent, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refundProduct();
      }
    });
  }

  @Override
  public void unbind() {
    RefundFragment target = this.target;
    // target is null only after an earlier unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.et_comment = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    sendRequestView.setOnClickListener(null);
    sendRequestView = null;
  }
}
