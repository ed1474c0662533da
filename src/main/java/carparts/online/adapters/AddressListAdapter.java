/*
 * Shows saved addresses as rows with a title, a formatted address string, a colored icon and an
 * optional delete button. The adapter and its caller share the AddressModel list. Tapping a row
 * clears isSelected on every model, marks the tapped one, tells the listener and redraws all rows,
 * so only that row gets the orange border. The showDelete flag from the constructor sets delete
 * button visibility for every row.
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
import carparts.online.components.CircleImageView;
import carparts.online.models.AddressModel;
import carparts.online.utils.GeneralUtil;

import java.util.ArrayList;

public class AddressListAdapter extends RecyclerView.Adapter {

    private boolean showDelete;
    private ArrayList<AddressModel> addressModels;
    private AddressClickListener addressClickListener;
    /**
     * Color resource ids used as the row icon image; six colors repeated twice, giving twelve
     * entries cycled by position.
     */
    private int[] colorArr = {
            R.color.purple_haze,
            R.color.sunflowerYellow,
            R.color.snackbar_fail_background,
            R.color.light_red,
            R.color.gun_metal,
            R.color.dark,
            R.color.purple_haze,
            R.color.sunflowerYellow,
            R.color.snackbar_fail_background,
            R.color.light_red,
            R.color.gun_metal,
            R.color.dark,
    };

    /**
     * The list is kept by reference, so selection flags written here are seen by the caller, and
     * the caller's changes show after the next notify.
     */
    public AddressListAdapter(ArrayList<AddressModel> addressModels, AddressClickListener addressClickListener, boolean showDelete) {
        this.addressModels = addressModels;
        this.addressClickListener = addressClickListener;
        this.showDelete = showDelete;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_address, parent, false);
        return new mViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        mViewHolder viewHolder = (mViewHolder) holder;

        AddressModel addressModel = addressModels.get(position);
        String addressString = GeneralUtil.getAddressString(addressModel);

        viewHolder.delete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        viewHolder.addressTitle.setText(addressModel.getName());
        viewHolder.addressDesc.setText(addressString);
        // Position modulo 12 picks the color; for example position 13 uses index 1,
        // sunflowerYellow.
        viewHolder.address_icon.setImageResource(colorArr[position % colorArr.length]);
        viewHolder.img_cont.setBackgroundResource(!addressModel.isSelected ? R.drawable.bg_rounded_stroked : R.drawable.bg_rounded_stroked_orange);

        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressClickListener.onDeleteClicked(viewHolder, addressModel, position);
            }
        });


        viewHolder.itemView.setOnClickListener(v -> {
            // Clearing every flag first keeps at most one address selected.
            for (int i = 0; i < addressModels.size(); i++) {
                addressModels.get(i).isSelected = false;

            }

            // The flag was just cleared, so this toggle always sets it to true; tapping an already
            // selected row keeps it selected.
            addressModels.get(position).isSelected = !addressModels.get(position).isSelected;

            // The listener runs after the flags are updated, so it sees the new selection.
            if (addressClickListener != null) {
                addressClickListener.onAddressClicked(viewHolder, addressModel, position);
            }

            // A full refresh is needed so the previously selected row loses its orange border
            // while the tapped one gains it.
            notifyDataSetChanged();

        });

    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return addressModels.size();
    }

    private static class mViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout img_cont;
        ImageView delete;
        TextView addressTitle, addressDesc;
        CircleImageView address_icon;

        mViewHolder(View itemView) {
            super(itemView);

            img_cont = itemView.findViewById(R.id.img_cont);
            delete = itemView.findViewById(R.id.delete);
            addressTitle = itemView.findViewById(R.id.address_title);
            addressDesc = itemView.findViewById(R.id.address_desc);
            address_icon = itemView.findViewById(R.id.address_icon);
        }
    }

    public interface AddressClickListener {
        void onAddressClicked(RecyclerView.ViewHolder holder, AddressModel addressModel, int position);

        void onDeleteClicked(RecyclerView.ViewHolder holder, AddressModel addressModel, int position);
    }
}
