/*
 * Shows fast-delivery time windows as radio-button rows, each labelled with its date string. A tap
 * clears isSelected on every window in the shared list, marks the tapped one, tells the optional
 * listener and redraws all rows. After any tap exactly one window is marked, and the caller can
 * read it back from its own list.
 */
package carparts.online.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.models.ShipmentOption;

import java.util.ArrayList;

public class OnlineExpressOptionAdapter extends RecyclerView.Adapter
{
    /**
     * The caller's list; the adapter writes selection state into its elements.
     */
    private ArrayList<ShipmentOption.OnlineExpressDateModel> fastShipmentWindows;
    /**
     * Optional; when null, a tap only changes the selection.
     */
    private OnlineExpressOptionClickListener clickListener;

    public OnlineExpressOptionAdapter(ArrayList<ShipmentOption.OnlineExpressDateModel> fastShipmentWindows, OnlineExpressOptionClickListener clickListener)
    {
        this.fastShipmentWindows = fastShipmentWindows;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_online_express_option, parent, false);
        return new mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final mViewHolder itemHolder = (mViewHolder) holder;
        final ShipmentOption.OnlineExpressDateModel model = fastShipmentWindows.get(position);

        // The date field is shown as is, with no formatting.
        itemHolder.tvOption.setText(model.date);
        //Show selection state
        itemHolder.checkbox.setBackgroundResource(model.isSelected ? R.drawable.aca_radio_button_checked : R.drawable.aca_radio_button_unchecked);
        //Listener to handle selected item
        itemHolder.itemView.setOnClickListener(view ->
        {
            //deselect all
            for (int i = 0; i < fastShipmentWindows.size(); i++)
            {
                // After this loop the toggle below always sets true, so tapping the selected
                // window leaves it selected.
                fastShipmentWindows.get(i).isSelected = false;
            }
            //select what's clicked
            fastShipmentWindows.get(position).isSelected = !fastShipmentWindows.get(position).isSelected;
            //callback shipment chosen
            if (clickListener != null)
            {
                // Receives the model captured at bind time, which is the same object just marked.
                clickListener.onOptionClicked(itemHolder, model, position);
            }
            // The old selection sits in another holder, so all rows rebind to redraw their radios
            // from the flags.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount()
    {
        return fastShipmentWindows.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // There is one layout, so one view type.
        return 0;
    }

    private static class mViewHolder extends RecyclerView.ViewHolder
    {
        ConstraintLayout container;
        ImageView checkbox;
        TextView tvOption;

        mViewHolder(View itemView)
        {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            checkbox = itemView.findViewById(R.id.checkbox);
            tvOption = itemView.findViewById(R.id.tvOption);
        }
    }

    /**
     * Called after the flags change and before the redraw.
     */
    public interface OnlineExpressOptionClickListener
    {
        void onOptionClicked(RecyclerView.ViewHolder holder, ShipmentOption.OnlineExpressDateModel model, int position);
    }
}
