/*
 * Wires the basket button's click to ProductDetailActivity.addBasketClicked through ButterKnife's
 * debouncing listener, and unbind removes that listener and drops both references.
 */
package carparts.online.controllers.product;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import carparts.online.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
    private ProductDetailActivity target;

    private View addBasketButtonView;

    public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
        // Looks views up under the window's decor view, so the activity's content must already be
        // set when binding.
        this(target, target.getWindow().getDecorView());
    }

    public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.add_basket_button, "method 'addBasketClicked'");
        addBasketButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addBasketClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, since the first one clears target.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        addBasketButtonView.setOnClickListener(null);
        addBasketButtonView = null;
    }
}
