/*
 * Lists the products of one order, each row showing image, name, quantity and price, with the old
 * price struck through when there is a discount. A constructor flag picks between two modes. In
 * selection mode a tap flips that OrderItem's isSelected and redraws, so several items can be
 * marked; in display mode there is no checkbox. Rows whose OrderItem has no product are blanked
 * instead.
 */
package carparts.online.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.models.OrderItem;
import carparts.online.models.viewModels.ProductModel;
import carparts.online.utils.GeneralUtil;
import carparts.online.utils.StringHelper;
import carparts.online.utils.ViewHelper;

import java.util.ArrayList;

public class OrderDetailListAdapter extends RecyclerView.Adapter
{
    private ArrayList<OrderItem> orderItems;
    /**
     * Fixed for the adapter's life, so every row is in the same mode.
     */
    boolean isCheckboxVisible;

    public OrderDetailListAdapter(ArrayList<OrderItem> orderItems, boolean isCheckboxVisible)
    {
        this.orderItems = orderItems;
        this.isCheckboxVisible = isCheckboxVisible;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_order_detail_product_item, parent, false);
        return new mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final mViewHolder itemHolder = (mViewHolder) holder;
        final OrderItem model = orderItems.get(position);

        // A row with no product shows no name, price or image and takes no taps.
        if (model.getProduct() != null)
        {
            ProductModel product = model.getProduct();
            //hide old price if there is no discount
            if (product.getCurrentPrice() == product.getDiscountedPrice())
            {
                // Equal current and discounted prices mean no discount, so only one price appears;
                // for example, current 150 and discounted 120 show 150 struck through beside 120.
                itemHolder.oldPrice.setVisibility(View.GONE);
            }
            else
            {
                itemHolder.oldPrice.setVisibility(View.VISIBLE);
                itemHolder.oldPrice.setText(StringHelper.formatMoney(product.getCurrentPrice()));
                ViewHelper.strikethroughText(itemHolder.oldPrice, true);
            }

            ////TODO: Name or Brand ?
            itemHolder.productBrand.setText(product.getName());
            // The discounted price is always the main price shown, whether or not there is a
            // discount.
            itemHolder.discPrice.setText(StringHelper.formatMoney(product.getDiscountedPrice()));
            // For example, a quantity of 3 reads "3 Adet".
            itemHolder.tv_productCount.setText(model.getQuantity() + " Adet");

            if (isCheckboxVisible)
            {
                // In selection mode the rating prompt and star give way to the checkbox.
                itemHolder.rateProduct.setVisibility(View.GONE);
                itemHolder.star.setVisibility(View.GONE);
                //Show selection state
                itemHolder.checkbox.setBackgroundResource(model.isSelected ? R.drawable.aca_radio_button_checked : R.drawable.aca_radio_button_unchecked);
                //Listener to handle selected item
                itemHolder.itemView.setOnClickListener(view ->
                {
                    // Only this item's flag flips, so unlike the radio-style adapters several
                    // items can be selected; the caller reads the choice from its orderItems list.
                    model.isSelected = !model.isSelected;
                    // Rebinding redraws the checkbox from the flipped flag.
                    notifyDataSetChanged();
                });
            }
            else
            {
                // Display mode leaves the rating prompt and star as the layout defines them.
                itemHolder.checkbox.setVisibility(View.GONE);
            }

            // The first media's url is used; with no media, an empty string goes to glideLoad.
            String image = GeneralUtil.isNullOrEmpty(product.getMedias()) ? "" : product.getMedias().get(0).getMedia().getUrl();
            ViewHelper.glideLoad(image, itemHolder.productImage);
        }
        else
        {
            itemHolder.productBrand.setText("");
            itemHolder.oldPrice.setVisibility(View.GONE);
            itemHolder.discPrice.setText("");
            itemHolder.productImage.setImageDrawable(null);
            // Removing the listener stops a reused holder from keeping a tap handler bound to an
            // earlier row's item.
            itemHolder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount()
    {
        // One row per OrderItem, whether or not it has a product.
        return orderItems.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        return 0;
    }

    private static class mViewHolder extends RecyclerView.ViewHolder
    {
        ImageView productImage, checkbox, star;
        TextView productBrand, oldPrice, discPrice, rateProduct, tv_productCount;

        /**
         * Looks up every view once per holder; the rating prompt and star are changed only in
         * selection mode.
         */
        public mViewHolder(final View itemView)
        {
            super(itemView);
            productImage = itemView.findViewById(R.id.product_image);
            checkbox = itemView.findViewById(R.id.checkbox);
            productBrand = itemView.findViewById(R.id.brand);
            oldPrice = itemView.findViewById(R.id.old_price);
            discPrice = itemView.findViewById(R.id.discounted_price);
            star = itemView.findViewById(R.id.star);
            rateProduct = itemView.findViewById(R.id.rateProduct);
            tv_productCount = itemView.findViewById(R.id.tv_productCount);

        }
    }


}
