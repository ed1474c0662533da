/*
 * Shows installment options grouped by card type as one flat list of header and child rows. The
 * constructor flattens the input: each card type is appended, followed by a new
 * InstallmentCardType built from each of its options' count and final price. getItemViewType
 * separates the two kinds by getKey(), null meaning child and non-null meaning header.
 * onCreateViewHolder picks the layout by that type and onBindViewHolder dispatches on the holder
 * class. For example, two card types with 3 and 2 options yield 7 rows: header, 3 children,
 * header, 2 children.
 */
package carparts.online.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.models.InstallmentCardType;
import carparts.online.models.ProductInstallmentOption;
import carparts.online.utils.StringHelper;
import carparts.online.utils.ViewHelper;

import java.util.ArrayList;

public class ProductInstallmentOptionAdapter extends RecyclerView.Adapter {

    /**
     * Both values are only compared for equality, so any two distinct ints would do.
     */
    private static final int HEADER = 104;
    private static final int CHILD = 917;
    /**
     * A separate list owned by this adapter; the caller's list is read once in the constructor and
     * not kept.
     */
    private ArrayList<InstallmentCardType> installmentCardTypes = new ArrayList<>();

    public ProductInstallmentOptionAdapter(ArrayList<InstallmentCardType> installmentCardTypes) {
        for (InstallmentCardType ict : installmentCardTypes) {
            this.installmentCardTypes.add(ict);
            // getInstallmentOptions() must return a non-null collection, or the for-each throws a
            // NullPointerException.
            for (ProductInstallmentOption pio : ict.getInstallmentOptions()) {
                this.installmentCardTypes.add(new InstallmentCardType(pio.getInstallmentCount(), pio.getInstallmentFinalPrice()));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product_installement_header, parent, false);
            return new InstallmentOptionHeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product_installement_child, parent, false);
            return new InstallmentOptionChildViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InstallmentCardType ict = installmentCardTypes.get(position);

        if (holder instanceof InstallmentOptionHeaderViewHolder) {
            InstallmentOptionHeaderViewHolder viewHolder = (InstallmentOptionHeaderViewHolder) holder;
            // Both the image and its thumbnail URL must be non-null before a load is started.
            if (ict.getImage() != null && ict.getImage().getThumbnailUrl() != null)
                ViewHelper.glideLoad(ict.getImage().getThumbnailUrl(), viewHolder.header_img);
        } else if (holder instanceof InstallmentOptionChildViewHolder) {
            InstallmentOptionChildViewHolder viewHolder = (InstallmentOptionChildViewHolder) holder;
            // The count must be non-null; a count of 6 renders as "6 Taksit".
            viewHolder.installment_count.setText(ict.getInstallmentCount().toString() + " Taksit");
            // The final price is converted to a double before StringHelper.formatMoney turns it
            // into display text.
            viewHolder.amount.setText(StringHelper.formatMoney(ict.getInstallmentFinalPrice().doubleValue()));

        }

    }

    @Override
    public int getItemViewType(int position) {
        // A flattened option row is shown as a child only if its two-argument constructor leaves
        // the key null; any row with a key is treated as a header.
        return installmentCardTypes.get(position).getKey() == null ? CHILD : HEADER;
    }

    @Override
    public int getItemCount() {
        return installmentCardTypes.size();
    }

    public static class InstallmentOptionHeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView header_img;

        InstallmentOptionHeaderViewHolder(View view) {
            super(view);
            header_img = view.findViewById(R.id.header_img);
        }
    }

    public static class InstallmentOptionChildViewHolder extends RecyclerView.ViewHolder {
        TextView installment_count, amount;

        InstallmentOptionChildViewHolder(View view) {
            super(view);
            installment_count = view.findViewById(R.id.installment_count);
            amount = view.findViewById(R.id.amount);
        }
    }
}
