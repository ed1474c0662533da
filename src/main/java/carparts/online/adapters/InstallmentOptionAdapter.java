/*
 * Shows installment choices as radio-button rows in a RecyclerView. Each bind reads an
 * InstallmentOption from the list the caller passed in and writes its count, monthly share and
 * total into the row. A tap rewrites the isSelected flags on those shared objects, reports the
 * choice to the optional listener, then redraws every row from the flags, so after any tap exactly
 * one option is marked. An empty list still yields one cash row, and both getItemCount and
 * onBindViewHolder handle that case.
 */
package carparts.online.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.models.InstallmentOption;
import carparts.online.utils.StringHelper;

import java.util.ArrayList;

public class InstallmentOptionAdapter extends RecyclerView.Adapter
{
    /**
     * The caller's own list, kept by reference; selection lives in each element's isSelected
     * field, so the caller can read the choice from the same list.
     */
    private ArrayList<InstallmentOption> installments;

    /**
     * May be null; the tap handler checks it before calling.
     */
    private InstallmentListener clickListener;
    public InstallmentOptionAdapter(ArrayList<InstallmentOption> installments, InstallmentListener clickListener)
    {
        this.installments = installments;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_installment, parent, false);
        return new mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final mViewHolder itemHolder = (mViewHolder) holder;
        //pesin olarak varsayılan gelmeli
        if (installments.isEmpty())
        {
            // Empty-list row: only the label and a checked radio are set, the price views are left
            // untouched and no tap handler is attached.
            itemHolder.installment_info.setText("Peşin");
            itemHolder.checkbox.setBackgroundResource(R.drawable.aca_radio_button_checked);
        }
        else
        {
            final InstallmentOption model = installments.get(position);
            // A count of 1 reads as cash; for example, a count of 6 gives "6 Taksit".
            itemHolder.installment_info.setText(model.getInstallmentCount() != 1 ? model.getInstallmentCount() + " Taksit" : "Peşin");
            // The monthly amount is the total divided by the count; for example, a total of 1200
            // over 3 installments passes 400 to formatMoney.
            itemHolder.monthly_price.setText(StringHelper.formatMoney(model.getTotalCost() / model.getInstallmentCount()));
            itemHolder.total_price.setText(StringHelper.formatMoney(model.getTotalCost()));

            //Show selection state
            itemHolder.checkbox.setBackgroundResource(model.isSelected ? R.drawable.aca_radio_button_checked : R.drawable.aca_radio_button_unchecked);
            //Color row differently for each even row
            itemHolder.parent.setBackgroundColor(position % 2 == 0 ? itemHolder.parent.getContext().getResources().getColor(R.color.white) : itemHolder.parent.getContext().getResources().getColor(R.color.pale_grey2_light));

            //Listener to handle selected item
            itemHolder.itemView.setOnClickListener(view ->
            {
                //deselect all
                for (int i = 0; i < installments.size(); i++)
                {
                    // Every flag is cleared first, so the toggle below always ends true and a tap
                    // on the selected row keeps it selected.
                    installments.get(i).isSelected = false;
                }
                //select what's clicked
                installments.get(position).isSelected = !installments.get(position).isSelected;
                //callback installment chosen
                if (clickListener != null)
                {
                    // The model and position are the ones captured when this row was last bound.
                    clickListener.onInstallmentClicked(itemHolder, model, position);
                }
                // The previously checked row lives in another holder and only flags changed, so
                // every row must rebind to redraw its radio.
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public int getItemCount()
    {
        // with no installments a single cash row is shown
        return installments.isEmpty() ? 1 : installments.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Every row uses row_installment, so one view type is enough.
        return 0;
    }

    private static class mViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout parent;
        ImageView checkbox;
        TextView installment_info, monthly_price, total_price;

        mViewHolder(View itemView)
        {
            super(itemView);
            parent = itemView.findViewById(R.id.parent);
            checkbox = itemView.findViewById(R.id.checkbox);
            installment_info = itemView.findViewById(R.id.installment_info);
            monthly_price = itemView.findViewById(R.id.monthly_price);
            total_price = itemView.findViewById(R.id.total_price);

        }
    }

    /**
     * Receives the row's holder, the chosen option and its position after the flags change and
     * before the redraw.
     */
    public interface InstallmentListener
    {
        void onInstallmentClicked(RecyclerView.ViewHolder holder, InstallmentOption model, int position);
    }
}
