/*
 * Lists orders in a RecyclerView. Each row shows the order code, the discounted total, the latest
 * status note with an icon, and the first product's image with a "+N" count of the remaining
 * items. Binding reads everything from the Order at that position and attaches no tap handling.
 * Views are reset only in the missing-data cases handled below; in the other cases a reused holder
 * keeps what it showed for its previous order.
 */
package carparts.online.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.components.CircleImageView;
import carparts.online.models.Order;
import carparts.online.models.OrderItem;
import carparts.online.models.Update;
import carparts.online.utils.GeneralUtil;
import carparts.online.utils.StringHelper;
import carparts.online.utils.ViewHelper;

import java.util.ArrayList;

public class OrderListAdapter extends RecyclerView.Adapter
{
    /**
     * Read by position; the adapter never modifies it.
     */
    private ArrayList<Order> orders;

    public OrderListAdapter(ArrayList<Order> orders)
    {
        this.orders = orders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_order_history, parent, false);
        return new mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final mViewHolder itemHolder = (mViewHolder) holder;
        Order model = orders.get(position);

        //Order No
        itemHolder.order_no.setText(model.getCode());
        // The row shows the discounted total.
        itemHolder.total_price.setText(StringHelper.formatMoney(model.getTotalDiscountedPrice()));

        //set latest update message and status icon
        if (!model.getUpdates().isEmpty())
        {
            //update message
            Update latestUpdate = model.getUpdates().get(model.getUpdates().size() - 1);
            // The list's last element is taken as the latest update, so updates are expected
            // oldest first.
            itemHolder.order_status.setText(latestUpdate.note);
            //order icon
            if (model.getStatus() != null)
            {
                // The icon is set only when updates exist and the status is non-null; a status not
                // listed in this switch leaves the icon as the holder last had it.
                switch (model.getStatus())
                {
                    // All six pending states, from draft to awaiting pay-at-the-door confirmation,
                    // share the awaiting icon.
                    case Draft:
                    case CancelRequested:
                    case AwaitingPayment:
                    case AwaitingWireConfirmation:
                    case AwaitingWireTransfer:
                    case AwaitingPayAtTheDoorConfirmation:
                        itemHolder.order_status_icon.setImageResource(R.drawable.awaiting);
                        break;
                    case PaymentConfirmed:
                        // A confirmed payment gets the tick.
                        itemHolder.order_status_icon.setImageResource(R.drawable.green_tick);
                        break;
                    case Cancelled:
                        // A cancelled order gets the declined icon, while a pending cancel request
                        // stays with the awaiting group above.
                        itemHolder.order_status_icon.setImageResource(R.drawable.declined);
                        break;
                }
            }
        }
        else
        {
            // no updates yet: nothing from a recycled row's order stays
            itemHolder.order_status.setText("");
            // Clearing both views stops a reused holder from showing an earlier order's note and
            // icon.
            itemHolder.order_status_icon.setImageDrawable(null);
        }

        // order items
        if (!model.getOrderItems().isEmpty())
        {
            // set other products textview visibility
            if (model.getOrderItems().size() < 2)
            {
                // With one item there are no others to count, so the badge is hidden.
                itemHolder.other_product.setVisibility(View.GONE);
            }
            else
            {
                itemHolder.other_product.setVisibility(View.VISIBLE);
                // The badge counts the items after the first; for example, an order of 4 items
                // shows "+3".
                itemHolder.other_product.setText("+" + (model.getOrderItems().size() - 1));
            }

            // first product image
            OrderItem firstProduct = model.getOrderItems().get(0);
            if (firstProduct.getProduct() != null)
            {
                // Uses the first media's url, or an empty string for glideLoad when there is no
                // media.
                String image = GeneralUtil.isNullOrEmpty(firstProduct.getProduct().getMedias()) ? "" : firstProduct.getProduct().getMedias().get(0).getMedia().getUrl();
                // Made visible again because an earlier binding of this holder may have hidden it.
                itemHolder.first_product_icon.setVisibility(View.VISIBLE);
                ViewHelper.glideLoad(image, itemHolder.first_product_icon);
            }
            // no product
            else
            {
                itemHolder.first_product_icon.setVisibility(View.GONE);
                // The badge is hidden as well, even when more items follow.
                itemHolder.other_product.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public int getItemCount()
    {
        // One row per order.
        return orders.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // There is one layout, so one view type.
        return 0;
    }

    private static class mViewHolder extends RecyclerView.ViewHolder
    {
        CircleImageView first_product_icon;
        TextView other_product, order_no, total_price, payment_type, order_status;
        ImageView order_status_icon, right_arrow;

        mViewHolder(View itemView)
        {
            super(itemView);
            first_product_icon = itemView.findViewById(R.id.first_product_icon);
            other_product = itemView.findViewById(R.id.other_product);
            order_no = itemView.findViewById(R.id.order_no);
            total_price = itemView.findViewById(R.id.total_price);
            payment_type = itemView.findViewById(R.id.payment_type);
            order_status_icon = itemView.findViewById(R.id.order_status_icon);
            order_status = itemView.findViewById(R.id.order_status);
            right_arrow = itemView.findViewById(R.id.right_arrow);
        }
    }
}
