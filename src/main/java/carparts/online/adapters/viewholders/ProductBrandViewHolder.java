/*
 * Caches the single brand_image view of an inflated item, found once in the constructor.
 */
package carparts.online.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;

import carparts.online.R;

import com.github.vivchar.rendererrecyclerviewadapter.ViewHolder;

public class ProductBrandViewHolder extends ViewHolder {

    public final ImageView brandImage;

    public ProductBrandViewHolder(final View itemView) {
        super(itemView);
        brandImage = itemView.findViewById(R.id.brand_image);
    }

}
