/*
 * Binds the scroll container and the car list of a VINVehicleListFragment to its fields, and
 * routes taps on the save button to saveVehicleClicked through a debouncing listener. The button
 * view is kept so unbind can remove that listener. unbind clears the fields and the button
 * reference, and throws on a second call.
 */
package carparts.online.controllers.garage;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import carparts.online.R;

public class VINVehicleListFragment_ViewBinding implements Unbinder {
  private VINVehicleListFragment target;

  /**
   * Holds the save button only so unbind can detach its click listener.
   */
  private View view7f090209;

  public VINVehicleListFragment_ViewBinding(final VINVehicleListFragment target, View source) {
    this.target = target;

    target.parentContainer = Utils.findRequiredViewAsType(source, R.id.parent_container, "field 'parentContainer'", NestedScrollView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.saveVehicle_button, "method 'saveVehicleClicked'");
    view7f090209 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before its reset runs, so a
    // quick double tap calls saveVehicleClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveVehicleClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VINVehicleListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentContainer = null;
    target.recycler_view = null;

    // Removing the listener drops the button's reference to the fragment held by the anonymous
    // click listener.
    view7f090209.setOnClickListener(null);
    view7f090209 = null;
  }
}
