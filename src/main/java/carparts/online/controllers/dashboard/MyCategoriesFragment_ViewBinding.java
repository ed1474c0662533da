/*
 * Binds the three RecyclerView fields of MyCategoriesFragment to views in its inflated layout,
 * failing if any id is missing, and sets them back to null on unbind.
 */
package carparts.online.controllers.dashboard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import carparts.online.R;

public class MyCategoriesFragment_ViewBinding implements Unbinder {
  private MyCategoriesFragment target;

  public MyCategoriesFragment_ViewBinding(MyCategoriesFragment target, View source) {
    this.target = target;

    target.horizontalRecyclerView = Utils.findRequiredViewAsType(source, R.id.header_recycler_view, "field 'horizontalRecyclerView'", RecyclerView.class);
    target.treeRecyclerView = Utils.findRequiredViewAsType(source, R.id.tree_recycler_view, "field 'treeRecyclerView'", RecyclerView.class);
    target.verticalRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'verticalRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyCategoriesFragment target = this.target;
    // A second unbind throws. After the first one the fragment's fields are null, which the
    // delayed callbacks in scrollHorizontalListToCenter check for.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horizontalRecyclerView = null;
    target.treeRecyclerView = null;
    target.verticalRecyclerView = null;
  }
}
