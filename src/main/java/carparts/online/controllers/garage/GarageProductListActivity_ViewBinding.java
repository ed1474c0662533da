/*
 * Binds six views of a GarageProductListActivity to its fields by resource id, and clears those
 * fields again on unbind. Both constructors end in the two-argument one, which fails if any
 * required view is missing or has the wrong type. The target is held only between binding and
 * unbind, and a second unbind throws.
 */
package carparts.online.controllers.garage;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import carparts.online.R;

public class GarageProductListActivity_ViewBinding implements Unbinder {
  private GarageProductListActivity target;

  public GarageProductListActivity_ViewBinding(GarageProductListActivity target) {
    // With no source view given, the views are looked up in the activity window's decor view,
    // which holds the whole inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public GarageProductListActivity_ViewBinding(GarageProductListActivity target, View source) {
    this.target = target;

    target.categoryOneRow = Utils.findRequiredViewAsType(source, R.id.category_one_row, "field 'categoryOneRow'", ImageView.class);
    target.categoryTwoRow = Utils.findRequiredViewAsType(source, R.id.category_two_row, "field 'categoryTwoRow'", ImageView.class);
    target.rvParent = Utils.findRequiredViewAsType(source, R.id.rvParent, "field 'rvParent'", RecyclerView.class);
    target.rvChildren = Utils.findRequiredViewAsType(source, R.id.rvChildren, "field 'rvChildren'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.clSortAndFilter = Utils.findRequiredViewAsType(source, R.id.clSortAndFilter, "field 'clSortAndFilter'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    GarageProductListActivity target = this.target;
    // The null target marks a binding that was already cleared, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryOneRow = null;
    target.categoryTwoRow = null;
    target.rvParent = null;
    target.rvChildren = null;
    target.recyclerView = null;
    target.clSortAndFilter = null;
  }
}
