package carparts.online.adapters.viewholders;

import android.view.View;

import carparts.online.R;

import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewHolder;

/**
 * ViewHolder for a RecyclerView that will be used to display child views
 */
public class RecyclerViewHolder extends CompositeViewHolder {

    /**
     * The view must contain R.id.recycler_view as a RecyclerView. Otherwise the cast fails, or the
     * field stays null if the id is absent.
     */
    public RecyclerViewHolder(final View view) {
        super(view);
        // assigns the inherited CompositeViewHolder field
        recyclerView = view.findViewById(R.id.recycler_view);
    }
}
