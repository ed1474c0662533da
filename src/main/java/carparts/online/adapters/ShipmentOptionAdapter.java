/*
 * Shows shipment options as RecyclerView rows, each with a name, a delivery estimate, a price and
 * a logo, and lets the user pick one of them. The choice is stored in each option's isSelected
 * flag inside the list passed to the constructor, so the caller's list is changed in place. A tap
 * clears every flag, sets the tapped one, tells the listener, and then rebinds all rows through
 * notifyDataSetChanged. onBindViewHolder then draws the radio image from those flags. An online
 * express option that is not eligible shows no radio, is dimmed, and ignores taps.
 */
package carparts.online.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.models.ShipmentOption;
import carparts.online.utils.StringHelper;
import carparts.online.utils.ViewHelper;

import java.util.ArrayList;

public class ShipmentOptionAdapter extends RecyclerView.Adapter {


    public interface ShipmentClickListener {
        void onShipmentClicked(RecyclerView.ViewHolder viewHolder, ShipmentOption shipmentOption, int position);
    }

    private ArrayList<ShipmentOption> shipmentOptions;
    private ShipmentClickListener clickListener;

    public ShipmentOptionAdapter(ArrayList<ShipmentOption> shipmentOptions, ShipmentClickListener clickListener) {
        this.shipmentOptions = shipmentOptions;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShipmentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shipment_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ShipmentViewHolder viewHolder = (ShipmentViewHolder) holder;
        ShipmentOption shipmentOption = shipmentOptions.get(position);
        viewHolder.tv_shipment_brand.setText(shipmentOption.getName());

        // Only a null description gets the fixed estimate text; an empty string is shown as it is.
        if (shipmentOption.getDescription() != null)
            viewHolder.tv_approx.setText(shipmentOption.getDescription());
        else
            viewHolder.tv_approx.setText("Tahmini Teslimat : 1-3 İş Günü");

        // Only a cost of exactly zero shows the free label; 0.01 goes through formatMoney.
        // getShipmentCost must not return null, since doubleValue is called on it.
        if (shipmentOption.getShipmentCost().doubleValue() == 0.0)
            viewHolder.price.setText("Ücretsiz");
        else
            viewHolder.price.setText(StringHelper.formatMoney(shipmentOption.getShipmentCost().doubleValue()));


        // When the option has no image, an empty string is passed instead of a URL.
        ViewHelper.glideLoad(shipmentOption.getImage() != null ? shipmentOption.getImage().getUrl() : "", viewHolder.iv_shipment_brand);

        // Online express options can only be picked when eligible
        if (shipmentOption.isOnlineExpress()) {
            // Every branch sets both visibility and alpha, because a recycled holder keeps the
            // values from its last binding. INVISIBLE rather than GONE keeps the radio's space, so
            // the rows stay aligned.
            if (shipmentOption.isEligibleForShipment()) {
                viewHolder.checkbox.setVisibility(View.VISIBLE);
                viewHolder.container.setAlpha(1f);
            } else {
                viewHolder.checkbox.setVisibility(View.INVISIBLE);
                viewHolder.container.setAlpha(0.6f);
            }
        } else {
            viewHolder.checkbox.setVisibility(View.VISIBLE);
            viewHolder.container.setAlpha(1f);
        }
        viewHolder.checkbox.setBackgroundResource(shipmentOption.isSelected ? R.drawable.aca_radio_button_checked : R.drawable.aca_radio_button_unchecked);

        // The lambda captures the position from this binding; notifyDataSetChanged rebinds every
        // row, which renews the captured positions.
        viewHolder.itemView.setOnClickListener(view -> {
            if (shipmentOption.isOnlineExpress()) {
                if (shipmentOption.isEligibleForShipment()) {
                    for (int i = 0; i < shipmentOptions.size(); i++) {
                        shipmentOptions.get(i).isSelected = false;
                    }
                    // All flags were just cleared, so this toggle always yields true. Tapping the
                    // row that is already selected keeps it selected instead of clearing it.
                    shipmentOptions.get(position).isSelected = !shipmentOptions.get(position).isSelected;
                    if (clickListener != null) {
                        // The listener runs before the redraw and already sees the updated flags.
                        clickListener.onShipmentClicked(viewHolder, shipmentOption, position);
                    }
                    notifyDataSetChanged();
                }
            } else {
                for (int i = 0; i < shipmentOptions.size(); i++) {
                    shipmentOptions.get(i).isSelected = false;
                }
                shipmentOptions.get(position).isSelected = !shipmentOptions.get(position).isSelected;
                if (clickListener != null) {
                    clickListener.onShipmentClicked(viewHolder, shipmentOption, position);
                }
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so every holder is a ShipmentViewHolder and the cast in
        // onBindViewHolder holds.
        return 0;
    }

    @Override
    public int getItemCount() {
        return this.shipmentOptions.size();
    }


    private static class ShipmentViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout container;
        ImageView iv_shipment_brand, checkbox;
        TextView tv_shipment_brand, tv_approx, price;

        ShipmentViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            iv_shipment_brand = itemView.findViewById(R.id.iv_shipment_brand);
            checkbox = itemView.findViewById(R.id.checkbox);
            tv_shipment_brand = itemView.findViewById(R.id.tv_shipment_brand);
            tv_approx = itemView.findViewById(R.id.tv_approx);
            price = itemView.findViewById(R.id.price);
        }
    }
}
