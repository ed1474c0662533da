/*
 * Binds RateProductFragment's annotated view fields and its send and delete click handlers. The
 * constructor looks up nine plain views by id and assigns them to the fragment's fields. It finds
 * the send and delete buttons once each, stores each as both a field and a local reference, and
 * attaches debouncing listeners that call onSendClicked and onDeleteClicked. unbind nulls every
 * field, removes both listeners and drops the target, and it throws if called a second time.
 */
package carparts.online.controllers.account.myOrders;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import carparts.online.R;
import carparts.online.components.ACAButton;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class RateProductFragment_ViewBinding implements Unbinder {
  private RateProductFragment target;

  /**
   * The send button, kept so unbind can remove its listener.
   */
  private View view2131296811;

  /**
   * The delete button, kept for the same reason.
   */
  private View view2131296469;

  public RateProductFragment_ViewBinding(final RateProductFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups fail at bind time when the layout lacks an id, so a field is never left
    // silently null.
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.rating_bar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'rating_bar'", MaterialRatingBar.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", ImageView.class);
    target.rateProduct = Utils.findRequiredViewAsType(source, R.id.rateProduct, "field 'rateProduct'", TextView.class);
    target.tv_productCount = Utils.findRequiredViewAsType(source, R.id.tv_productCount, "field 'tv_productCount'", TextView.class);
    target.product_image = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'product_image'", ImageView.class);
    target.brand = Utils.findRequiredViewAsType(source, R.id.brand, "field 'brand'", TextView.class);
    target.old_price = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'old_price'", TextView.class);
    target.discounted_price = Utils.findRequiredViewAsType(source, R.id.discounted_price, "field 'discounted_price'", TextView.class);
    // One lookup serves both the typed field, via castView, and the click listener.
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onSendClicked'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", ACAButton.class);
    view2131296811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onDeleteClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ACAButton.class);
    view2131296469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target has been set to null.
    RateProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_comment = null;
    target.rating_bar = null;
    target.star = null;
    target.rateProduct = null;
    target.tv_productCount = null;
    target.product_image = null;
    target.brand = null;
    target.old_price = null;
    target.discounted_price = null;
    target.send = null;
    target.delete = null;

    // Removing the listeners stops taps on views that are still alive from reaching an unbound
    // fragment.
    view2131296811.setOnClickListener(null);
    view2131296811 = null;
    view2131296469.setOnClickListener(null);
    view2131296469 = null;
  }
}
