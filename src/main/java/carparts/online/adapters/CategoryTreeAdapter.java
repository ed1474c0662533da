/*
 * Lists categories below a fixed title row that cannot be clicked; each category row is underlined
 * and clickable. Rows are shifted by one so that position 0 is the title, and a dash separator is
 * shown after every row except the last.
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
import carparts.online.models.CategoryModel;

import java.util.ArrayList;

public class CategoryTreeAdapter extends RecyclerView.Adapter {
    private ArrayList<CategoryModel> categoryModels;
    private CategoryTreeClickListener listener;

    public CategoryTreeAdapter(ArrayList<CategoryModel> categoryModels, CategoryTreeClickListener listener) {
        this.categoryModels = categoryModels;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category_tree, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryListViewHolder categoriesViewHolder = (CategoryListViewHolder) holder;

        // Paint flags and the click listener are reset so a holder recycled from a category row
        // loses its underline and opens nothing.
        if (position == 0) {
            categoriesViewHolder.content.setText("Kategoriler");
            categoriesViewHolder.content.setPaintFlags(0);
            categoriesViewHolder.content.setTextColor(BaseApplication.getCurrentActivity().getResources().getColor(R.color.dark));
            categoriesViewHolder.itemView.setOnClickListener(null);
        } else {
            // Position 0 is the title, so the category index is the position minus one; the
            // listener receives that index, not the adapter position.
            CategoryModel model = categoryModels.get(position - 1);
            categoriesViewHolder.content.setText(model.getName());
            // The underline flag is OR-ed into the existing paint flags; the title branch clears
            // all flags by setting 0.
            categoriesViewHolder.content.setPaintFlags(categoriesViewHolder.content.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            categoriesViewHolder.content.setTextColor(BaseApplication.getCurrentActivity().getResources().getColor(R.color.orange_yellow));
            categoriesViewHolder.itemView.setOnClickListener(v -> {
                // With a null listener, category rows do nothing when tapped.
                if (listener != null)
                    listener.onCategoryTreeClicked(holder.itemView, model, (position - 1));
            });
        }

        // Because of the title row, the last position equals the list size, and its dash is
        // hidden. With 3 categories the rows are 0 to 3, and only row 3 loses the dash. With an
        // empty list the title is the last row and has no dash.
        if (categoryModels.size() == position)
            categoriesViewHolder.dash.setVisibility(View.GONE);
        else categoriesViewHolder.dash.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // One extra row for the title, so the count is at least 1 even for an empty list.
        return categoryModels.size() + 1;
    }

    public static class CategoryListViewHolder extends RecyclerView.ViewHolder {
        TextView content, dash;

        CategoryListViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
            dash = itemView.findViewById(R.id.dash);
        }

    }

    /**
     * Receives the tapped row's view, the category and its index in the list.
     */
    public interface CategoryTreeClickListener {
        void onCategoryTreeClicked(View view, CategoryModel model, int position);
    }
}
