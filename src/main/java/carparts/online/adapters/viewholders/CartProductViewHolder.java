/*
 * Caches the views of one cart row, found by id once in the constructor: the container, product
 * image and cross image, the brand and two price labels, and the quantity controls. A renderer
 * fills and wires these on every bind.
 */
package carparts.online.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import carparts.online.R;

import com.github.vivchar.rendererrecyclerviewadapter.ViewHolder;

public class CartProductViewHolder extends ViewHolder {
   public final ConstraintLayout container;
   public final ImageView productImage, cross;
   /**
    * The decrease, count and increase controls are plain TextViews, so any tapping on them relies
    * on click listeners set by a renderer.
    */
   public final TextView productBrand, oldPrice, discPrice, decrease, count, increase;

    public CartProductViewHolder(final View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.container);
        productImage = itemView.findViewById(R.id.product_image);
        cross = itemView.findViewById(R.id.cross);
        productBrand = itemView.findViewById(R.id.brand);
        oldPrice = itemView.findViewById(R.id.old_price);
        discPrice = itemView.findViewById(R.id.discounted_price);
        decrease = itemView.findViewById(R.id.decrease);
        count = itemView.findViewById(R.id.count);
        increase = itemView.findViewById(R.id.increase);

    }
}
