/*
 * Connects SelectPaymentOptionFragment's annotated fields and click methods to the inflated
 * layout. The constructor looks up each view by id and assigns it to the fragment. For the two
 * section tabs and the final step button, it also keeps the view and sets a click listener that
 * calls the matching fragment method. unbind reverses this by clearing the fragment's view fields
 * and removing the three listeners, and it may be called only once.
 */
package carparts.online.controllers.cart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import carparts.online.R;
import carparts.online.components.ACAButton;
import carparts.online.components.ACAEditText;
import carparts.online.components.ACASpinner;

public class SelectPaymentOptionFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it is null after unbind, which is how a second unbind call is detected.
   */
  private SelectPaymentOptionFragment target;

  /**
   * Views that received click listeners, kept so unbind can detach them: section_credit,
   * section_wire and btn_finalStep, in that order.
   */
  private View view7f090224;

  private View view7f090225;

  private View view7f090074;

  public SelectPaymentOptionFragment_ViewBinding(final SelectPaymentOptionFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when the id is missing or the view has the
    // wrong type, so the layout must contain all fourteen views.
    target.parentContainer = Utils.findRequiredViewAsType(source, R.id.parent_container, "field 'parentContainer'", NestedScrollView.class);
    target.tv_wire_transfer_discount = Utils.findRequiredViewAsType(source, R.id.tv_wire_transfer_discount, "field 'tv_wire_transfer_discount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.section_credit, "field 'section_credit' and method 'sectionCredit'");
    target.section_credit = Utils.castView(view, R.id.section_credit, "field 'section_credit'", TextView.class);
    view7f090224 = view;
    // The debouncing listener filters repeated taps that arrive together, then calls sectionCredit
    // on the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sectionCredit();
      }
    });
    view = Utils.findRequiredView(source, R.id.section_wire, "field 'section_wire' and method 'sectionWire'");
    target.section_wire = Utils.castView(view, R.id.section_wire, "field 'section_wire'", TextView.class);
    view7f090225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sectionWire();
      }
    });
    target.payment_options_rv = Utils.findRequiredViewAsType(source, R.id.payment_options_rv, "field 'payment_options_rv'", RecyclerView.class);
    // The final step button is bound the same way; its listener calls btn_finalStepClicked, the
    // same method the wire detail sheet's continue action calls.
    view = Utils.findRequiredView(source, R.id.btn_finalStep, "field 'btn_finalStep' and method 'btn_finalStepClicked'");
    target.btn_finalStep = Utils.castView(view, R.id.btn_finalStep, "field 'btn_finalStep'", ACAButton.class);
    view7f090074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_finalStepClicked();
      }
    });
    target.ll_customCard = Utils.findRequiredViewAsType(source, R.id.ll_customCard, "field 'll_customCard'", LinearLayout.class);
    target.ll_savedCardCVVContainer = Utils.findRequiredViewAsType(source, R.id.ll_savedCardCVVContainer, "field 'll_savedCardCVVContainer'", LinearLayout.class);
    target.fullName = Utils.findRequiredViewAsType(source, R.id.fullName, "field 'fullName'", ACAEditText.class);
    target.cardNo = Utils.findRequiredViewAsType(source, R.id.cardNo, "field 'cardNo'", ACAEditText.class);
    target.cvvBoxCustomCard = Utils.findRequiredViewAsType(source, R.id.cvvBoxCustomCard, "field 'cvvBoxCustomCard'", ACAEditText.class);
    target.cvvBoxSavedCard = Utils.findRequiredViewAsType(source, R.id.cvvBoxSavedCard, "field 'cvvBoxSavedCard'", ACAEditText.class);
    target.spinner_month = Utils.findRequiredViewAsType(source, R.id.spinner_month, "field 'spinner_month'", ACASpinner.class);
    target.spinner_year = Utils.findRequiredViewAsType(source, R.id.spinner_year, "field 'spinner_year'", ACASpinner.class);
  }

  @Override
  public void unbind() {
    SelectPaymentOptionFragment target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentContainer = null;
    target.tv_wire_transfer_discount = null;
    target.section_credit = null;
    target.section_wire = null;
    target.payment_options_rv = null;
    target.btn_finalStep = null;
    target.ll_customCard = null;
    target.ll_savedCardCVVContainer = null;
    target.fullName = null;
    target.cardNo = null;
    target.cvvBoxCustomCard = null;
    target.cvvBoxSavedCard = null;
    target.spinner_month = null;
    target.spinner_year = null;

    // Listeners are removed so the views no longer reach the fragment through their callbacks.
    view7f090224.setOnClickListener(null);
    view7f090224 = null;
    view7f090225.setOnClickListener(null);
    view7f090225 = null;
    view7f090074.setOnClickListener(null);
    view7f090074 = null;
  }
}
