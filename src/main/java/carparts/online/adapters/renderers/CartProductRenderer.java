/*
 * Binds cart entries, each a product plus a count, into cart rows. bindInner shows the name, the
 * unit prices multiplied by the count, the first product image and the count, and wires the
 * decrease, increase, remove and row taps to the listener with the bound entry. The listener
 * decides what each tap does; this renderer only redraws what it is given.
 */
package carparts.online.adapters.renderers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import carparts.online.adapters.viewholders.CartProductViewHolder;
import carparts.online.bases.BaseApplication;
import carparts.online.models.viewModels.ProductModel;
import carparts.online.storage.models.CartProduct;
import carparts.online.utils.GeneralUtil;
import carparts.online.utils.StringHelper;
import carparts.online.utils.ViewHelper;

import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer;
import com.github.vivchar.rendererrecyclerviewadapter.ViewState;

import java.util.List;

public class CartProductRenderer extends ViewRenderer<CartProduct, CartProductViewHolder> {
    private static final String TAG = "CartProductRenderer";
    private final int mLayoutID;
    private final Listener mListener;
    private Context mContext = BaseApplication.getCurrentActivity();

    public CartProductRenderer(final int layoutID, final Listener listener) {
        super(CartProduct.class);
        this.mLayoutID = layoutID;
        this.mListener = listener;
    }

    @Override
    public void bindView(@NonNull final CartProduct model, @NonNull final CartProductViewHolder holder) {
        bindInner(model, holder);
    }

    @Override
    public void rebindView(@NonNull final CartProduct model, @NonNull final CartProductViewHolder holder, @NonNull final List<Object> payloads) {
        bindInner(model, holder);
    }

    private void bindInner(final CartProduct cartProduct, final CartProductViewHolder holder) {
        final ProductModel product = cartProduct.product;

        // The struck-out price is hidden only when both prices are the same, fractions included.
        if (product.getCurrentPrice() == product.getDiscountedPrice()) {
            holder.oldPrice.setVisibility(View.GONE);
        } else {
            holder.oldPrice.setVisibility(View.VISIBLE);
            // Both prices are line totals: a current price of 100, a discounted price of 80 and a
            // count of 3 show 300 struck out and 240 as the price to pay.
            holder.oldPrice.setText(StringHelper.formatMoney(product.getCurrentPrice() * cartProduct.productCount));
            ViewHelper.strikethroughText(holder.oldPrice, true);
        }

        holder.productBrand.setText(product.getName());
        // Shown whether or not the old price is visible, so with no discount this is the only
        // price on the row.
        holder.discPrice.setText(StringHelper.formatMoney(product.getDiscountedPrice() * cartProduct.productCount));

        holder.count.setText(String.valueOf(cartProduct.productCount));

        // Only the first media's URL is used; with no media list or an empty one an empty string
        // is passed to glideLoad.
        final String mediaUrl = GeneralUtil.isNullOrEmpty(product.getMedias()) ? "" : product.getMedias().get(0).getMedia().getUrl();
        ViewHelper.glideLoad(mediaUrl, holder.productImage);

        // INVISIBLE, not GONE, keeps the button's space so the row does not shift: a count of 1
        // hides decrease, a count of 2 shows it again.
        holder.decrease.setVisibility(cartProduct.productCount <= 1 ? View.INVISIBLE : View.VISIBLE);
        // All four listeners are set on every bind, so a recycled row acts on the entry it now
        // shows.
        holder.decrease.setOnClickListener(view -> mListener.onAmountDecreaseClicked(cartProduct));
        holder.increase.setOnClickListener(view -> mListener.onAmountIncreaseClicked(cartProduct));
        holder.cross.setOnClickListener(view -> mListener.onCrossClicked(cartProduct));
        holder.container.setOnClickListener(view -> mListener.onProductClicked(cartProduct));
    }

    @NonNull
    @Override
    public CartProductViewHolder createViewHolder(@NonNull final ViewGroup parent) {
        return new CartProductViewHolder(inflate(this.mLayoutID, parent));
    }

    @Override
    public int createViewStateID(@NonNull final CartProduct model) {
        // The view state id comes from the wrapped product's id, not from the cart entry.
        return model.product.getId();
    }

    @Override
    public ViewState createViewState(@NonNull CartProductViewHolder holder) {
        return null;
    }

    public interface Listener {
        void onAmountDecreaseClicked(CartProduct cartProduct);

        void onAmountIncreaseClicked(CartProduct cartProduct);

        void onCrossClicked(CartProduct cartProduct);

        void onProductClicked(CartProduct cartProduct);
    }
}
