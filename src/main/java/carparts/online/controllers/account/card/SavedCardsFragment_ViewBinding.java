/*
 * Binds SavedCardsFragment's RecyclerView field to the payment_options_rv view on construction and
 * clears it on unbind; a second unbind throws IllegalStateException because the first one nulls
 * the stored target.
 */
package carparts.online.controllers.account.card;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import carparts.online.R;

public class SavedCardsFragment_ViewBinding implements Unbinder {
    private SavedCardsFragment target;

    public SavedCardsFragment_ViewBinding(SavedCardsFragment target, View source) {
        this.target = target;

        // Throws at bind time if the layout has no view with this id or that view is not a
        // RecyclerView.
        target.payment_options_rv = Utils.findRequiredViewAsType(source, R.id.payment_options_rv, "field 'payment_options_rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SavedCardsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.payment_options_rv = null;
    }
}
