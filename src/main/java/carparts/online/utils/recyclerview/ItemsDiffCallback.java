package carparts.online.utils.recyclerview;

import androidx.annotation.NonNull;

import com.github.vivchar.rendererrecyclerviewadapter.DiffCallback;
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel;

/**
 * Row diff for the renderer lists: a row is the same, and unchanged, only when it is the same model
 * (or an equal one). A model changed in place therefore needs notifyDataSetChanged to be redrawn.
 */
public class ItemsDiffCallback extends DiffCallback<ViewModel> {

    @Override
    public boolean areItemsTheSame(@NonNull ViewModel oldItem, @NonNull ViewModel newItem) {
        return oldItem.equals(newItem);
    }

    @Override
    public boolean areContentsTheSame(@NonNull ViewModel oldItem, @NonNull ViewModel newItem) {
        return oldItem.equals(newItem);
    }
}
