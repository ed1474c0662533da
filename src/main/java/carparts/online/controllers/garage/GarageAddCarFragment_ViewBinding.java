/*
 * Connects the view fields and click handlers of `GarageAddCarFragment` to the views found under
 * `source`. The constructor assigns each field, then gives the save and find-vehicle buttons
 * listeners that call `addCar` and `findVehicleClicked`. `unbind` reverses all of this once.
 */
package carparts.online.controllers.garage;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import carparts.online.R;
import carparts.online.components.ACAButton;
import carparts.online.components.ACAEditText;
import carparts.online.components.ACASpinner;

public class GarageAddCarFragment_ViewBinding implements Unbinder {
  private GarageAddCarFragment target;

  /**
   * Keeps the views that got listeners so `unbind` can detach them; the names are used as they
   * stand.
   */
  private View view7f09020a;

  private View view7f090117;

  public GarageAddCarFragment_ViewBinding(final GarageAddCarFragment target, View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` throws when the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.search_by_sase_no = Utils.findRequiredViewAsType(source, R.id.search_by_sase_no, "field 'search_by_sase_no'", ACASpinner.class);
    target.search_by_brand_model = Utils.findRequiredViewAsType(source, R.id.search_by_brand_model, "field 'search_by_brand_model'", ACASpinner.class);
    target.search_by_sase_no_detail = Utils.findRequiredViewAsType(source, R.id.search_by_sase_no_detail, "field 'search_by_sase_no_detail'", LinearLayout.class);
    target.etSasiNo = Utils.findRequiredViewAsType(source, R.id.etSasiNo, "field 'etSasiNo'", ACAEditText.class);
    // The save button is looked up once and serves both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.save_button, "field 'save_button' and method 'addCar'");
    target.save_button = Utils.castView(view, R.id.save_button, "field 'save_button'", ACAButton.class);
    view7f09020a = view;
    // `DebouncingOnClickListener` filters out rapid repeated clicks, so a double tap does not
    // start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCar();
      }
    });
    view = Utils.findRequiredView(source, R.id.findVehicle_button, "method 'findVehicleClicked'");
    view7f090117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findVehicleClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GarageAddCarFragment target = this.target;
    // A second `unbind` throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_by_sase_no = null;
    target.search_by_brand_model = null;
    target.search_by_sase_no_detail = null;
    target.etSasiNo = null;
    target.save_button = null;

    // Detaching the listeners stops the views from holding on to the fragment through the
    // handlers.
    view7f09020a.setOnClickListener(null);
    view7f09020a = null;
    view7f090117.setOnClickListener(null);
    view7f090117 = null;
  }
}
