/*
 * Wires AddNewCardFragment's annotated fields and save click to views in the inflated layout, and
 * undoes that wiring on unbind. The constructor looks up each view by id and assigns it straight
 * into the fragment's package-visible fields; unbind nulls them and detaches the click listener,
 * after which a second unbind throws.
 */
package carparts.online.controllers.account.card;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import carparts.online.R;
import carparts.online.components.ACAEditText;
import carparts.online.components.ACARadioButton;
import carparts.online.components.ACASpinner;

public class AddNewCardFragment_ViewBinding implements Unbinder {
    private AddNewCardFragment target;

    private View btnSaveCardView;

    /**
     * The required lookups throw if an id is missing from the layout or has the wrong type, naming
     * the field in the message, so such a layout fails at bind time rather than at first use.
     */
    public AddNewCardFragment_ViewBinding(final AddNewCardFragment target, View source) {
        this.target = target;

        target.radioAcceptTos = Utils.findRequiredViewAsType(source, R.id.radio_accept_tos, "field 'radioAcceptTos'", ACARadioButton.class);
        target.cardAlias = Utils.findRequiredViewAsType(source, R.id.cardAlias, "field 'cardAlias'", ACAEditText.class);
        target.fullName = Utils.findRequiredViewAsType(source, R.id.fullName, "field 'fullName'", ACAEditText.class);
        target.cardNo = Utils.findRequiredViewAsType(source, R.id.cardNo, "field 'cardNo'", ACAEditText.class);
        target.spinner_month = Utils.findRequiredViewAsType(source, R.id.spinner_month, "field 'spinner_month'", ACASpinner.class);
        target.spinner_year = Utils.findRequiredViewAsType(source, R.id.spinner_year, "field 'spinner_year'", ACASpinner.class);
        btnSaveCardView = Utils.findRequiredView(source, R.id.btn_saveCard, "method 'btn_saveCard'");
        // DebouncingOnClickListener drops clicks arriving in quick succession, so a fast double
        // tap on save reaches btn_saveCard once.
        btnSaveCardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_saveCard();
            }
        });
    }

    @Override
    public void unbind() {
        AddNewCardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the stored target first is what lets the guard above catch a repeated unbind.
        this.target = null;

        target.radioAcceptTos = null;
        target.cardAlias = null;
        target.fullName = null;
        target.cardNo = null;
        target.spinner_month = null;
        target.spinner_year = null;

        // Removing the listener keeps a late click from calling into the fragment after its fields
        // were nulled.
        btnSaveCardView.setOnClickListener(null);
        btnSaveCardView = null;
    }
}
