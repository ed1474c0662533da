// Stand-in for com.github.vivchar:rendererrecyclerviewadapter (not served by the registry),
// written from the app's callers: the holder of a row with a nested RecyclerView.
package com.github.vivchar.rendererrecyclerviewadapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Subclasses assign {@link #recyclerView} in their constructor; CompositeViewRenderer then gives it
 * a layout manager and the nested adapter.
 */
public class CompositeViewHolder extends ViewHolder {

    public RecyclerView recyclerView;

    /**
     * The nested adapter, set by CompositeViewRenderer.createViewHolder.
     */
    RendererRecyclerViewAdapter adapter;

    public CompositeViewHolder(@NonNull final View itemView) {
        super(itemView);
    }
}
