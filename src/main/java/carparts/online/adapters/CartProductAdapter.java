/*
 * Shows the items of a cart or order as read-only rows with an image, a name, prices and a
 * quantity. Each row reads its OrderItem and the ProductModel inside it. There is no click
 * handling, and the row's quantity counter and cross icon are hidden. Prices go through
 * StringHelper.formatMoney and images through ViewHelper.glideLoad.
 */
package carparts.online.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.models.OrderItem;
import carparts.online.models.viewModels.ProductModel;
import carparts.online.utils.GeneralUtil;
import carparts.online.utils.StringHelper;
import carparts.online.utils.ViewHelper;

import java.util.ArrayList;

public class CartProductAdapter extends RecyclerView.Adapter {

    private ArrayList<OrderItem> orderItems;

    public CartProductAdapter(ArrayList<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewmodel_cart_product_item, parent, false);
        return new mViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        mViewHolder viewHolder = (mViewHolder) holder;
        OrderItem orderItem = orderItems.get(position);
        ProductModel product = orderItem.getProduct();



        // Both prices are truncated to int before comparing, so the old price is hidden when they
        // share the whole part; for example 99.90 and 99.20 both become 99 and only the discounted
        // price shows.
        if ((int)product.getCurrentPrice() == (int)product.getDiscountedPrice()) {
            viewHolder.oldPrice.setVisibility(View.GONE);
        } else {
            viewHolder.oldPrice.setVisibility(View.VISIBLE);
            // The struck-through old price is getCurrentPrice, while the main price below is
            // getDiscountedPrice.
            viewHolder.oldPrice.setText(StringHelper.formatMoney(product.getCurrentPrice()));
            ViewHelper.strikethroughText(viewHolder.oldPrice, true);
        }


        // INVISIBLE rather than GONE keeps the space of the cross icon and counter, so the rest of
        // the row stays where the layout places it.
        viewHolder.cross.setVisibility(View.INVISIBLE);
        viewHolder.counter_cont.setVisibility(View.INVISIBLE);

        viewHolder.productBrand.setText(product.getName());
        viewHolder.discPrice.setText(StringHelper.formatMoney(product.getDiscountedPrice()));
        // The quantity is followed by the unit word Adet.
        viewHolder.tv_productCount.setText(orderItem.getQuantity() + " Adet");
        // With no media an empty URL is passed to glideLoad. Otherwise the first media's URL is
        // used.
        ViewHelper.glideLoad(GeneralUtil.isNullOrEmpty(product.getMedias()) ? "" : product.getMedias().get(0).getMedia().getUrl(), viewHolder.productImage);

    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return orderItems.size();
    }


    private static class mViewHolder extends RecyclerView.ViewHolder {
        ImageView productImage, cross;
        TextView productBrand, oldPrice, discPrice, decrease, count, increase, tv_productCount;
        LinearLayout counter_cont;

        public mViewHolder(final View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.product_image);
            cross = itemView.findViewById(R.id.cross);
            productBrand = itemView.findViewById(R.id.brand);
            oldPrice = itemView.findViewById(R.id.old_price);
            discPrice = itemView.findViewById(R.id.discounted_price);
            counter_cont = itemView.findViewById(R.id.counter_cont);
            decrease = itemView.findViewById(R.id.decrease);
            count = itemView.findViewById(R.id.count);
            increase = itemView.findViewById(R.id.increase);
            tv_productCount = itemView.findViewById(R.id.tv_productCount);


        }
    }
}
