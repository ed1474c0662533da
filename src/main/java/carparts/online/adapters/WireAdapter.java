/*
 * Shows payment options as image tiles and keeps one of them selected, storing the choice in each
 * option's isSelected flag in the list passed to the constructor. Binding loads the image when a
 * URL exists and gives the selected tile the orange stroked background. A tap clears all flags,
 * sets the tapped one, notifies the listener, and then rebinds every row so the backgrounds follow
 * the new flags.
 */
package carparts.online.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.models.PaymentOption;
import carparts.online.utils.ViewHelper;

import java.util.ArrayList;

public class WireAdapter extends RecyclerView.Adapter {
    public interface PaymentOptionListener {
        void onWireClicked(RecyclerView.ViewHolder viewHolder, PaymentOption paymentOption, int position);
    }

    private ArrayList<PaymentOption> paymentOptions;
    private PaymentOptionListener clickListener;

    public WireAdapter(ArrayList<PaymentOption> paymentOptions, PaymentOptionListener clickListener) {
        this.paymentOptions = paymentOptions;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WireViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_rounded_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WireViewHolder viewHolder = (WireViewHolder) holder;
        PaymentOption paymentOption = paymentOptions.get(position);

        // The image is loaded only when both the image object and its URL are non-null.
        if (paymentOption.getImage() != null && paymentOption.getImage().getUrl() != null)
            ViewHelper.glideLoad(paymentOption.getImage().getUrl(), viewHolder.brand_image);
        viewHolder.brand_image.setBackgroundResource(paymentOption.isSelected ? R.drawable.bg_rounded_stroked_orange : R.drawable.bg_rounded_stroked);
        viewHolder.itemView.setOnClickListener(view -> {
            for (int i = 0; i < paymentOptions.size(); i++) {
                paymentOptions.get(i).isSelected = false;
            }
            // The flags were just cleared, so this toggle always sets true; tapping the selected
            // tile keeps it selected.
            paymentOptions.get(position).isSelected = !paymentOptions.get(position).isSelected;
            if (clickListener != null) {
                clickListener.onWireClicked(viewHolder, paymentOption, position);
            }
            // A full rebind also refreshes the position captured by each row's click lambda.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so the cast to WireViewHolder in onBindViewHolder holds.
        return 0;
    }

    @Override
    public int getItemCount() {
        return this.paymentOptions.size();
    }

    private static class WireViewHolder extends RecyclerView.ViewHolder {
        ImageView brand_image;
        View seperator;

        WireViewHolder(View itemView) {
            super(itemView);
            brand_image = itemView.findViewById(R.id.brand_image);
        }
    }

}
