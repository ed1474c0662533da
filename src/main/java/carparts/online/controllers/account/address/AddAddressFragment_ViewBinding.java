/*
 * Connects AddAddressFragment's layout views to its fields and the save button's clicks to
 * onPressedSaveButton, and undoes both in unbind. The constructor must run on the inflated view
 * before the fragment reads any bound field. unbind clears the fields and the click listener and
 * can run only once.
 */
package carparts.online.controllers.account.address;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import carparts.online.R;
import carparts.online.components.ACAEditText;
import carparts.online.components.ACARadioButton;
import carparts.online.components.ACASpinner;

import info.hoang8f.android.segmented.SegmentedGroup;

public class AddAddressFragment_ViewBinding implements Unbinder {
  private AddAddressFragment target;

  /**
   * Holds the save button so that unbind can remove the click listener it set.
   */
  private View view7f09020a;

  public AddAddressFragment_ViewBinding(final AddAddressFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type.
    target.segmentedGroup = Utils.findRequiredViewAsType(source, R.id.segmentedGroup, "field 'segmentedGroup'", SegmentedGroup.class);
    target.segmentBireysel = Utils.findRequiredViewAsType(source, R.id.segmentBireysel, "field 'segmentBireysel'", RadioButton.class);
    target.segmentKurumsal = Utils.findRequiredViewAsType(source, R.id.segmentKurumsal, "field 'segmentKurumsal'", RadioButton.class);
    target.addressTitle = Utils.findRequiredViewAsType(source, R.id.address_title, "field 'addressTitle'", ACAEditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", ACAEditText.class);
    target.surname = Utils.findRequiredViewAsType(source, R.id.surname, "field 'surname'", ACAEditText.class);
    target.idNumber = Utils.findRequiredViewAsType(source, R.id.id_number, "field 'idNumber'", ACAEditText.class);
    target.et_vergi_dairesi = Utils.findRequiredViewAsType(source, R.id.et_vergi_dairesi, "field 'et_vergi_dairesi'", ACAEditText.class);
    target.radio_mukellef = Utils.findRequiredViewAsType(source, R.id.radio_mukellef, "field 'radio_mukellef'", ACARadioButton.class);
    target.rg_mukellef = Utils.findRequiredViewAsType(source, R.id.rg_mukellef, "field 'rg_mukellef'", RadioGroup.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ACAEditText.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", ACASpinner.class);
    target.district = Utils.findRequiredViewAsType(source, R.id.district, "field 'district'", ACASpinner.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", ACAEditText.class);
    view = Utils.findRequiredView(source, R.id.save_button, "method 'onPressedSaveButton'");
    view7f09020a = view;
    // Ignores further clicks until the main thread re-enables it after the current one, so a quick
    // double tap runs onPressedSaveButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPressedSaveButton();
      }
    });
  }

  @Override
  public void unbind() {
    AddAddressFragment target = this.target;
    // A second unbind fails here, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.segmentedGroup = null;
    target.segmentBireysel = null;
    target.segmentKurumsal = null;
    target.addressTitle = null;
    target.name = null;
    target.surname = null;
    target.idNumber = null;
    target.et_vergi_dairesi = null;
    target.radio_mukellef = null;
    target.rg_mukellef = null;
    target.phone = null;
    target.city = null;
    target.district = null;
    target.address = null;

    // Removing the listener stops a click that arrives later from reaching a fragment whose fields
    // are null.
    view7f09020a.setOnClickListener(null);
    view7f09020a = null;
  }
}
