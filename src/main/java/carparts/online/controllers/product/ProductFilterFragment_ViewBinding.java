/*
 * Butter Knife binding that fills the fragment's annotated view fields from the inflated view and
 * sends the clear and apply button clicks to clearFilterClicked and applyClicked. It keeps both
 * button views so that unbind can remove their listeners. Unbind then nulls every field, and it
 * works only once.
 */
package carparts.online.controllers.product;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import carparts.online.R;
import carparts.online.components.ACAEditText;
import carparts.online.components.ACARadioButton;
import carparts.online.components.ACASpinner;

public class ProductFilterFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a second unbind is detected.
     */
    private ProductFilterFragment target;

    private View view7f09007c;
    private View view7f09007b;

    public ProductFilterFragment_ViewBinding(final ProductFilterFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or has another type,
        // so the layout must contain all seven views.
        target.spinnerCategory = Utils.findRequiredViewAsType(source, R.id.spinnerCategory, "field 'spinnerCategory'", ACASpinner.class);
        target.spinnerBrand = Utils.findRequiredViewAsType(source, R.id.spinnerBrand, "field 'spinnerBrand'", ACASpinner.class);
        target.etPriceMin = Utils.findRequiredViewAsType(source, R.id.etPriceMin, "field 'etPriceMin'", ACAEditText.class);
        target.etPriceMax = Utils.findRequiredViewAsType(source, R.id.etPriceMax, "field 'etPriceMax'", ACAEditText.class);
        target.keyword = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'keyword'", ACAEditText.class);
        target.onlyDiscountedRadio = Utils.findRequiredViewAsType(source, R.id.onlyDiscountedRadio, "field 'onlyDiscountedRadio'", ACARadioButton.class);
        target.onlyFreeShipmentRadio = Utils.findRequiredViewAsType(source, R.id.onlyFreeShipmentRadio, "field 'onlyFreeShipmentRadio'", ACARadioButton.class);

        view7f09007c = Utils.findRequiredView(source, R.id.buttonClearFilter, "method 'clearFilterClicked'");
        // DebouncingOnClickListener drops clicks that follow too closely, so a quick double tap on
        // clear or apply does not pop the back stack twice.
        view7f09007c.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearFilterClicked();
            }
        });

        view7f09007b = Utils.findRequiredView(source, R.id.buttonApply, "method 'applyClicked'");
        view7f09007b.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.applyClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ProductFilterFragment target = this.target;
        // A second call throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spinnerCategory = null;
        target.spinnerBrand = null;
        target.etPriceMin = null;
        target.etPriceMax = null;
        target.keyword = null;
        target.onlyDiscountedRadio = null;
        target.onlyFreeShipmentRadio = null;


        // The listeners are detached before the references are dropped, so the views no longer
        // call into the fragment.
        view7f09007c.setOnClickListener(null);
        view7f09007c = null;

        view7f09007b.setOnClickListener(null);
        view7f09007b = null;
    }
}
