/*
 * Binds FilterCategoryListFragment's list view and routes taps on the Apply button to
 * applyClicked. The button is kept in a field so unbind can remove its listener, and unbind may
 * run only once.
 */
package carparts.online.controllers.product;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import carparts.online.R;

public class FilterCategoryListFragment_ViewBinding implements Unbinder {
  private FilterCategoryListFragment target;

  private View view7f09007b;

  public FilterCategoryListFragment_ViewBinding(final FilterCategoryListFragment target,
      View source) {
    this.target = target;

    View view;
    // Assigns the list view by id, failing when it is missing from the inflated layout.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.buttonApply, "method 'applyClicked'");
    view7f09007b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FilterCategoryListFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view field and detaches the Apply listener, so a tap after unbinding
    // no longer calls into the fragment.
    target.recycler_view = null;

    view7f09007b.setOnClickListener(null);
    view7f09007b = null;
  }
}
