/*
 * Shows a multi-select list of either categories or brands; the list type passed to the
 * constructor chooses which, and only that list is read. Tapping a row flips that item's
 * isSelected flag inside the stored list itself. It then reports the whole list and the position
 * to the listener, and redraws every row so the checkbox icons follow the flags.
 */
package carparts.online.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.controllers.product.FilterCategoryListFragment;
import carparts.online.models.CategoryModel;
import carparts.online.models.FilteredBrand;
import carparts.online.utils.ViewHelper;

import java.util.ArrayList;

public class FilterCategoryListAdapter extends RecyclerView.Adapter {

    private ArrayList<CategoryModel> categoryModels;
    private ArrayList<FilteredBrand> brandModels;
    private FilterAdapterClickListener listener;
    /**
     * CATEGORY reads categoryModels; every other value reads brandModels.
     */
    private FilterCategoryListFragment.FilterCategoryListType filterCategoryListType;

    public FilterCategoryListAdapter(ArrayList<CategoryModel> categoryModels, ArrayList<FilteredBrand> brandModels, FilterCategoryListFragment.FilterCategoryListType filterCategoryListType, FilterAdapterClickListener listener) {
        this.categoryModels = categoryModels;
        this.brandModels = brandModels;
        this.listener = listener;
        this.filterCategoryListType = filterCategoryListType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_multiselect, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FilterListViewHolder filterListViewHolder = (FilterListViewHolder) holder;

        if (filterCategoryListType == FilterCategoryListFragment.FilterCategoryListType.CATEGORY) {
            CategoryModel model = categoryModels.get(position);
            filterListViewHolder.content.setText(model.getName());
            // Only category rows load an image; an empty URL is passed when the category has none.
            ViewHelper.glideLoad(model.getImage() != null ? model.getImage().getUrl() : "", filterListViewHolder.icon);
            // The checkbox is drawn as a radio-button background chosen from the item's isSelected
            // flag.
            filterListViewHolder.checkbox.setBackgroundResource(model.isSelected ? R.drawable.aca_radio_button_checked : R.drawable.aca_radio_button_unchecked);
            filterListViewHolder.itemView.setOnClickListener(v -> {
                // The toggle changes the list the constructor received, so the caller sees it.
                // Other items keep their flags, so several can be selected at once.
                categoryModels.get(position).isSelected = !categoryModels.get(position).isSelected;
                if (listener != null)
                    listener.onCategoryItemClicked(categoryModels, position);

                // Rebinds all rows after the listener has run, so every checkbox shows the current
                // flags.
                notifyDataSetChanged();
            });
        } else {
            FilteredBrand brand = brandModels.get(position);
            filterListViewHolder.content.setText(brand.getBrand().getName());
            filterListViewHolder.checkbox.setBackgroundResource(brand.isSelected ? R.drawable.aca_radio_button_checked : R.drawable.aca_radio_button_unchecked);
            filterListViewHolder.itemView.setOnClickListener(v -> {
                brandModels.get(position).isSelected = !brandModels.get(position).isSelected;

                if (listener != null)
                    listener.onBrandItemClicked(brandModels, position);

                notifyDataSetChanged();
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the position itself, so each row has its own view type and RecyclerView reuses a
        // holder only for the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        if (filterCategoryListType == FilterCategoryListFragment.FilterCategoryListType.CATEGORY) {
            // A null category list counts as empty.
            return categoryModels != null ? categoryModels.size() : 0;
        } else {
            return brandModels.size();
        }
    }

    public static class FilterListViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView content;
        public RelativeLayout iconCont;
        public ImageView checkbox;

        FilterListViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            content = itemView.findViewById(R.id.content);
            iconCont = itemView.findViewById(R.id.icon_cont);
            checkbox = itemView.findViewById(R.id.checkbox);
        }
    }

    /**
     * Both callbacks receive the full list, after the toggle, and the tapped position.
     */
    public interface FilterAdapterClickListener {
        void onCategoryItemClicked(ArrayList<CategoryModel> categoryModels, int position);

        void onBrandItemClicked(ArrayList<FilteredBrand> brandModels, int position);
    }

}
