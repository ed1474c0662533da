/*
 * Binds MyGarageFragment's count label and list to views in its layout. It wires the add_car view
 * to addCar through ButterKnife's debouncing click listener, which drops a click that comes right
 * after one it has just handled.
 */
package carparts.online.controllers.dashboard;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import carparts.online.R;

public class MyGarageFragment_ViewBinding implements Unbinder {
  private MyGarageFragment target;

  private View addCarView;

  public MyGarageFragment_ViewBinding(final MyGarageFragment target, View source) {
    this.target = target;

    target.car_count_info = Utils.findRequiredViewAsType(source, R.id.car_count_info, "field 'car_count_info'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.add_car, "method 'addCar'");
    addCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCar();
      }
    });
  }

  @Override
  public void unbind() {
    MyGarageFragment target = this.target;
    // Unbind sets the fields to null, which the getGarageCarList callback checks before touching
    // the label, and it detaches the click listener so the view no longer calls into the fragment.
    // Calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.car_count_info = null;
    target.recyclerView = null;

    addCarView.setOnClickListener(null);
    addCarView = null;
  }
}
