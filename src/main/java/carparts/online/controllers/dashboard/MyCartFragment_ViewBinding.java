/*
 * Wires three MyCartFragment click handlers to their views. The constructor finds each view by id
 * in source, keeps a reference to it, and sets a debouncing listener that calls the handler.
 * unbind clears the target and all three listeners.
 */
package carparts.online.controllers.dashboard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import carparts.online.R;

public class MyCartFragment_ViewBinding implements Unbinder {
    private MyCartFragment target;

    private View showDetailsView;
    private View applyButtonView;
    private View checkoutButtonView;

    public MyCartFragment_ViewBinding(final MyCartFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description names the handler that
        // needed it.
        view = Utils.findRequiredView(source, R.id.show_details, "method 'showDetailsClicked'");
        showDetailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDetailsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.apply_button, "method 'applyCoupon'");
        applyButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.applyCoupon();
            }
        });
        view = Utils.findRequiredView(source, R.id.checkout_button, "method 'checkoutButtonClicked'");
        checkoutButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkoutButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        showDetailsView.setOnClickListener(null);
        showDetailsView = null;
        applyButtonView.setOnClickListener(null);
        applyButtonView = null;
        checkoutButtonView.setOnClickListener(null);
        checkoutButtonView = null;
    }
}
