/*
 * Looks up HomepageFragment's list, search box, search result frame and pull-to-refresh layout
 * under the given root, and stores them on the fragment. unbind sets all four back to null. No
 * click listeners are wired here, so there is nothing else to detach.
 */
package carparts.online.controllers.dashboard.homepage;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import carparts.online.R;

/**
 * Binds the homepage list, search box, search result frame and pull-to-refresh layout.
 */
public class HomepageFragment_ViewBinding implements Unbinder {
  private HomepageFragment target;

  /**
   * Each lookup throws if its id is missing or the view has another type, so a layout without
   * search_frame fails at bind time.
   */
  public HomepageFragment_ViewBinding(HomepageFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.searchFrame = Utils.findRequiredViewAsType(source, R.id.search_frame, "field 'searchFrame'", FrameLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomepageFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding no longer holds the fragment.
    this.target = null;

    target.recyclerView = null;
    target.searchView = null;
    // The fragment checks searchFrame for null to know its view is gone.
    target.searchFrame = null;
    target.swipeRefresh = null;
  }
}
