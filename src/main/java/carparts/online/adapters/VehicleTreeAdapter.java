/*
 * Lists car models under a fixed header row. Position 0 is the header and position n shows
 * carModels.get(n - 1), so the item count is the number of models plus one. Model rows are
 * underlined, orange and clickable, and report the model and its index in carModels to the
 * listener. The header is dark and does nothing on tap. Each row except the last shows the dash
 * view.
 */
package carparts.online.adapters;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.bases.BaseApplication;
import carparts.online.models.CarModel;

import java.util.ArrayList;

public class VehicleTreeAdapter extends RecyclerView.Adapter {

    public interface VehicleTreeClickListener {
        void onVehicleTreeClicked(View view, CarModel carModel, int position);
    }

    private ArrayList<CarModel> carModels;
    private VehicleTreeClickListener listener;

    public VehicleTreeAdapter(ArrayList<CarModel> carModels, VehicleTreeClickListener listener) {
        this.carModels = carModels;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category_tree, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryListViewHolder categoryListViewHolder = (CategoryListViewHolder) holder;

        // Row 0 is the fixed header; the models follow shifted by one
        if (position == 0) {
            categoryListViewHolder.content.setText("Kategoriler");
            // Clearing the paint flags and the click listener removes any underline and tap a
            // recycled model row had set.
            categoryListViewHolder.content.setPaintFlags(0);
            // Colours come from the current activity's resources via BaseApplication, so an
            // activity must be current while rows are bound.
            categoryListViewHolder.content.setTextColor(BaseApplication.getCurrentActivity().getResources().getColor(R.color.dark));
            categoryListViewHolder.itemView.setOnClickListener(null);
        } else {
            CarModel carModel = carModels.get(position - 1);
            categoryListViewHolder.content.setText(carModel.getName());
            // OR adds the underline to the existing flags; the header branch resets the flags to 0
            // to undo it.
            categoryListViewHolder.content.setPaintFlags(categoryListViewHolder.content.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            categoryListViewHolder.content.setTextColor(BaseApplication.getCurrentActivity().getResources().getColor(R.color.orange_yellow));

            categoryListViewHolder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // position - 1 turns the row into a model index, so the row at position 3
                    // reports carModels index 2.
                    listener.onVehicleTreeClicked(holder.itemView, carModel, position - 1);
                }
            });
        }
        // The last row is at position carModels.size(). With 4 models, row 4 hides its dash; with
        // no models, the header alone is last and hides it.
        if (carModels.size() == position)
            categoryListViewHolder.dash.setVisibility(View.GONE);
        else
            categoryListViewHolder.dash.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // The extra one is the header at position 0.
        return carModels.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public static class CategoryListViewHolder extends RecyclerView.ViewHolder {
        TextView content, dash;

        CategoryListViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
            dash = itemView.findViewById(R.id.dash);
        }
    }
}
