package carparts.online.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list whose parent rows (type 1000) open and close the detail rows (type 1001) that follow them.
 * Any other type, such as the title row (999), is always shown. All detail rows start closed.
 * Subclasses bind rows by their position in visibleItems, which changes as rows open and close.
 */
public abstract class ExpandableRecyclerAdapter<T extends ExpandableRecyclerAdapter.ListItem> extends RecyclerView.Adapter<ExpandableRecyclerAdapter.ViewHolder> {
    public static final int TYPE_PARENT = 1000;
    public static final int TYPE_CHILD = 1001;

    protected Context mContext;
    protected List<T> allItems = new ArrayList<>();
    protected List<T> visibleItems = new ArrayList<>();

    public ExpandableRecyclerAdapter(Context context) {
        mContext = context;
    }

    protected View inflate(int layoutRes, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutRes, parent, false);
    }

    public void setItems(List<T> items) {
        allItems = items;
        visibleItems = new ArrayList<>();
        for (T item : items) {
            if (item.itemType != TYPE_CHILD) visibleItems.add(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return visibleItems.get(position).itemType;
    }

    private boolean isExpanded(int position) {
        return position + 1 < visibleItems.size() && visibleItems.get(position + 1).itemType == TYPE_CHILD;
    }

    /**
     * Opens or closes the detail rows under the parent at position. Every row is redrawn, because
     * the rows after it move.
     */
    private void toggle(int position) {
        if (isExpanded(position)) {
            while (isExpanded(position)) {
                visibleItems.remove(position + 1);
            }
        } else {
            int index = allItems.indexOf(visibleItems.get(position)) + 1;
            int insertAt = position + 1;
            while (index < allItems.size() && allItems.get(index).itemType == TYPE_CHILD) {
                visibleItems.add(insertAt++, allItems.get(index++));
            }
        }
        notifyDataSetChanged();
    }

    public static class ListItem {
        public int itemType;

        public ListItem(int itemType) {
            this.itemType = itemType;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * A tap on the row opens or closes its detail rows. The toggle icon is turned half a circle
     * while the row is open.
     */
    public class ParentViewHolder extends ViewHolder {
        private final View toggleIcon;

        public ParentViewHolder(View view, View toggleIcon) {
            super(view);
            this.toggleIcon = toggleIcon;
            view.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) toggle(position);
            });
        }

        public void bind(int position) {
            if (toggleIcon != null) {
                toggleIcon.setRotation(isExpanded(position) ? 180 : 0);
            }
        }
    }
}
