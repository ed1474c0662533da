/*
 * Shows categories as either a vertical or a horizontal list, fixed by the orientation given to
 * the constructor. The orientation doubles as the view type, so onCreateViewHolder inflates one of
 * two row layouts from it. Selection is tracked by position in lastSelectedItem rather than on the
 * models, and only the horizontal list draws it, with orange text and border. A tap records the
 * position, reports it to the listener together with the orientation, and rebinds all rows.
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
import carparts.online.bases.BaseApplication;
import carparts.online.models.CategoryModel;
import carparts.online.utils.ViewHelper;

import java.util.ArrayList;

public class CategoryListAdapter extends RecyclerView.Adapter {
    /**
     * These values are also returned as view types, so they must match the cases in
     * onCreateViewHolder.
     */
    public static final int VERTICAL_LIST = 0;
    public static final int HORIZONTAL_LIST = 1;


    /**
     * -1 means no row is selected; the value is a list index, so after the list changes it marks
     * whatever row now sits at that position.
     */
    int lastSelectedItem = -1;
    private ArrayList<CategoryModel> categoryModels;
    private int listOrientation;
    private CategoryClickListener listener;

    public CategoryListAdapter(ArrayList<CategoryModel> categoryModels, int listOrientation, CategoryClickListener listener) {
        this.categoryModels = categoryModels;
        this.listOrientation = listOrientation;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rowView;

        switch (viewType) {
            case HORIZONTAL_LIST:
                rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_simple_with_icon_horizontal, parent, false);
                return new CategoryListViewHolder(rowView);

            case VERTICAL_LIST:
                rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_simple_with_icon_rounded_bg, parent, false);
                return new CategoryListViewHolder(rowView);

            default:
                // Any orientation other than the two constants ends here and yields no holder.
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryModel model = categoryModels.get(position);

        CategoryListViewHolder viewHolder = (CategoryListViewHolder) holder;
        viewHolder.content.setText(model.getName());
        // A category without an image passes an empty URL to glideLoad.
        ViewHelper.glideLoad(model.getImage() != null ? model.getImage().getUrl() : "", viewHolder.icon);

        // Item click
        viewHolder.itemView.setOnClickListener(v -> {
            // With no listener, a tap does nothing, not even update the selection.
            if (listener != null) {
                lastSelectedItem = position;
                listener.onCategoryItemClicked(holder.itemView, model, position, listOrientation);
                // Rebinding all rows clears the highlight on the previously selected row.
                notifyDataSetChanged();
            }
        });


        // Bind item states
        if (listOrientation == CategoryListAdapter.HORIZONTAL_LIST) {
            if (lastSelectedItem == position) {
                viewHolder.content.setTextColor(BaseApplication.getCurrentActivity().getResources().getColor(R.color.orange_yellow));
                viewHolder.iconCont.setBackground(BaseApplication.getCurrentActivity().getDrawable(R.drawable.bg_rounded_stroked_orange));
            } else {
                viewHolder.content.setTextColor(BaseApplication.getCurrentActivity().getResources().getColor(R.color.gun_metal));
                viewHolder.iconCont.setBackground(BaseApplication.getCurrentActivity().getDrawable(R.drawable.bg_rounded_stroked));
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same view type: the orientation.
        return listOrientation;
    }

    @Override
    public int getItemCount() {
        return categoryModels.size();
    }


    public static class CategoryListViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView content;
        public RelativeLayout iconCont;


        CategoryListViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            content = view.findViewById(R.id.content);
            iconCont = view.findViewById(R.id.icon_cont);


        }
    }

    public interface CategoryClickListener {
        void onCategoryItemClicked(View view, CategoryModel categoryModel, int position, int listOrientation);
    }
}
