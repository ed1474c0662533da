/*
 * Caches the views of one product row, found by id once in the constructor and filled by
 * ProductViewRenderer on every bind.
 */
package carparts.online.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import carparts.online.R;

import com.github.vivchar.rendererrecyclerviewadapter.ViewHolder;

public class ProductViewHolder extends ViewHolder {
    public final ImageView productImage, favoriteButton, addCartButton;
    /**
     * ProductViewRenderer writes the product name into brandTV, and prePriceTV holds the
     * struck-through old price that it hides when the whole-number prices match.
     */
    public final TextView brandTV, prePriceTV, curPriceTV,tvNoStockLabel,tvFreeShipmentLabel,tv_bankTransferDiscount;

    public ProductViewHolder(final View itemView) {
        super(itemView);
        productImage = itemView.findViewById(R.id.product_image);
        favoriteButton = itemView.findViewById(R.id.favorite_button);
        addCartButton = itemView.findViewById(R.id.add_cart_button);
        brandTV = itemView.findViewById(R.id.brand);
        prePriceTV = itemView.findViewById(R.id.prePrice);
        curPriceTV = itemView.findViewById(R.id.curPrice);
        tvNoStockLabel = itemView.findViewById(R.id.tvNoStockLabel);
        tvFreeShipmentLabel = itemView.findViewById(R.id.tv_free_shipment);
        tv_bankTransferDiscount = itemView.findViewById(R.id.tv_bankTransferDiscount);
    }

}
