/*
 * Saved state for a RecyclerViewHolder row that hosts a nested list. It passes the holder to the
 * library's CompositeViewState constructor and delegates restore unchanged, and it is Serializable
 * so it can be kept with other saved state.
 */
package carparts.online.adapters.states;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import carparts.online.adapters.viewholders.RecyclerViewHolder;

import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewHolder;
import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewState;

import java.io.Serializable;

/**
 * ViewState for a nested RecyclerView
 */
public class RecyclerViewState extends CompositeViewState<RecyclerViewHolder> implements Serializable {
    
    public RecyclerViewState(@Nullable CompositeViewHolder holder) {
        super(holder);
    }
    
    @Override
    public void restore(@NonNull RecyclerViewHolder holder) {
        super.restore(holder);
    }
}
