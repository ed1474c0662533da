// Stand-in for com.github.vivchar:rendererrecyclerviewadapter (not served by the registry),
// written from the app's callers: the saved scroll state of a nested RecyclerView.
package com.github.vivchar.rendererrecyclerviewadapter;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the nested list's layout manager state, so a row scrolled sideways comes back at the same
 * place.
 */
public class CompositeViewState<VH extends CompositeViewHolder> implements ViewState<VH> {

    /**
     * Null when the holder, its list or its layout manager was missing.
     */
    @Nullable
    private transient final Parcelable mLayoutState;

    public CompositeViewState(@Nullable final CompositeViewHolder holder) {
        final RecyclerView.LayoutManager manager = layoutManagerOf(holder);
        mLayoutState = manager == null ? null : manager.onSaveInstanceState();
    }

    @Override
    public void restore(@NonNull final VH holder) {
        final RecyclerView.LayoutManager manager = layoutManagerOf(holder);
        if (manager != null && mLayoutState != null) {
            manager.onRestoreInstanceState(mLayoutState);
        }
    }

    @Nullable
    private static RecyclerView.LayoutManager layoutManagerOf(@Nullable final CompositeViewHolder holder) {
        return holder == null || holder.recyclerView == null ? null : holder.recyclerView.getLayoutManager();
    }
}
