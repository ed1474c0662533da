/*
 * Shows car product categories as text rows; the selected row gets orange text and a visible
 * indicator. Selection lives in the shared CategoryModel.isSelected flags. A tap sets the flag
 * only on the tapped position, notifies the listener and rebinds all rows.
 */
package carparts.online.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.bases.BaseApplication;
import carparts.online.models.CategoryModel;

import java.util.ArrayList;

public class CarProductsCategoryAdapter extends RecyclerView.Adapter {
    private ArrayList<CategoryModel> categoryModels;
    private CarCategoryItemClickListener listener;

    public CarProductsCategoryAdapter(ArrayList<CategoryModel> categoryModels, CarCategoryItemClickListener listener) {
        this.categoryModels = categoryModels;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_car_category, parent, false);

        return new CategoryListViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryListViewHolder viewHolder = (CategoryListViewHolder) holder;
        CategoryModel model = categoryModels.get(position);

        viewHolder.content.setText(model.getName());
        // Colors are read through BaseApplication.getCurrentActivity(), which must return an
        // activity whenever rows bind.
        viewHolder.content.setTextColor(BaseApplication.getCurrentActivity().getResources().getColor(model.isSelected ? R.color.orange_yellow : R.color.dark));

        viewHolder.indicator.setVisibility(model.isSelected ? View.VISIBLE : View.GONE);

        // Item click
        viewHolder.itemView.setOnClickListener(v -> {
            for (int i = 0; i < categoryModels.size(); i++) {
                // Setting every flag to position == i leaves exactly one category selected;
                // tapping position 2 of four gives false, false, true, false.
                categoryModels.get(i).isSelected = position == i;
            }

            if (listener != null) {
                // The listener is called after the flags change and receives the tapped row's
                // view, its model and its position.
                listener.onCarCategoryItemClicked(holder.itemView, model, position);
            }

            // Rebinding every row resets the old selection's color and indicator as well.
            notifyDataSetChanged();
        });

    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return categoryModels.size();
    }

    public static class CategoryListViewHolder extends RecyclerView.ViewHolder {
        TextView content;
        View indicator;

        CategoryListViewHolder(View view) {
            super(view);

            content = view.findViewById(R.id.content);
            indicator = view.findViewById(R.id.indicator);
        }
    }


    public interface CarCategoryItemClickListener {
        void onCarCategoryItemClicked(View view, CategoryModel categoryModel, int position);
    }


}
