/*
 * Connects CategoryProductListActivity to its layout by finding each required view by id and
 * assigning the four view fields. It routes clicks on the two column icons, the filter area and
 * the sort area to the matching activity handlers. The clicked views are kept in fields so unbind
 * can remove their listeners and release the activity, and unbind may run only once.
 */
package carparts.online.controllers.product;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import carparts.online.R;

public class CategoryProductListActivity_ViewBinding implements Unbinder {
  private CategoryProductListActivity target;

  private View view7f09008d;

  private View view7f09008e;

  private View view7f090113;

  private View view7f090247;

  /**
   * Searches the activity's window decor view for the bound ids.
   */
  public CategoryProductListActivity_ViewBinding(CategoryProductListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CategoryProductListActivity_ViewBinding(final CategoryProductListActivity target,
      View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView fails when the id is missing. The description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.category_one_row, "field 'categoryOneRow' and method 'categoryOneRowClicked'");
    target.categoryOneRow = Utils.castView(view, R.id.category_one_row, "field 'categoryOneRow'", ImageView.class);
    view7f09008d = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.categoryOneRowClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.category_two_row, "field 'categoryTwoRow' and method 'categoryTwoRowClicked'");
    target.categoryTwoRow = Utils.castView(view, R.id.category_two_row, "field 'categoryTwoRow'", ImageView.class);
    view7f09008e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.categoryTwoRowClicked();
      }
    });
    // These two views only get fields and have no click handler.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.clSortAndFilter = Utils.findRequiredViewAsType(source, R.id.clSortAndFilter, "field 'clSortAndFilter'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.filter_area, "method 'filterClicked'");
    view7f090113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_area, "method 'sortClicked'");
    view7f090247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CategoryProductListActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so the views are not held after unbinding.
    target.categoryOneRow = null;
    target.categoryTwoRow = null;
    target.recyclerView = null;
    target.clSortAndFilter = null;

    // Detaches each click listener so that a tap after unbinding no longer calls into the
    // activity.
    view7f09008d.setOnClickListener(null);
    view7f09008d = null;
    view7f09008e.setOnClickListener(null);
    view7f09008e = null;
    view7f090113.setOnClickListener(null);
    view7f090113 = null;
    view7f090247.setOnClickListener(null);
    view7f090247 = null;
  }
}
