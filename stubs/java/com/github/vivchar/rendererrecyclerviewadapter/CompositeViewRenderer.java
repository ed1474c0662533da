// Stand-in for com.github.vivchar:rendererrecyclerviewadapter (not served by the registry),
// written from the app's callers: renders a row as a nested RecyclerView of child rows.
package com.github.vivchar.rendererrecyclerviewadapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the child renderers. Each holder it makes gets its own nested RendererRecyclerViewAdapter
 * with those renderers, and binding a row sets the row's items on that adapter.
 * <p>
 * A subclass calls super(ModelClass.class) and implements createCompositeViewHolder, returning a
 * holder whose recyclerView field is set. It may override createLayoutManager (by default a
 * horizontal LinearLayoutManager), createItemDecorations (by default none), createViewStateID and
 * createViewState (by default a CompositeViewState, which keeps the nested scroll position).
 */
public abstract class CompositeViewRenderer<M extends CompositeViewModel, VH extends CompositeViewHolder> extends ViewRenderer<M, VH> {

    private final List<ViewRenderer> mRenderers = new ArrayList<>();

    public CompositeViewRenderer(@NonNull final Class<M> type) {
        super(type);
    }

    /**
     * Adds a renderer for the child rows; returns this renderer so calls can be chained.
     */
    @NonNull
    public CompositeViewRenderer<M, VH> registerRenderer(@NonNull final ViewRenderer renderer) {
        mRenderers.add(renderer);
        return this;
    }

    @NonNull
    protected abstract VH createCompositeViewHolder(@NonNull ViewGroup parent);

    @NonNull
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    }

    @NonNull
    protected List<? extends RecyclerView.ItemDecoration> createItemDecorations() {
        return Collections.emptyList();
    }

    @NonNull
    @Override
    public VH createViewHolder(@NonNull final ViewGroup parent) {
        final VH holder = createCompositeViewHolder(parent);
        final RendererRecyclerViewAdapter adapter = new RendererRecyclerViewAdapter();
        for (ViewRenderer renderer : mRenderers) {
            adapter.registerRenderer(renderer);
        }
        holder.adapter = adapter;
        holder.recyclerView.setLayoutManager(createLayoutManager());
        for (RecyclerView.ItemDecoration decoration : createItemDecorations()) {
            holder.recyclerView.addItemDecoration(decoration);
        }
        holder.recyclerView.setAdapter(adapter);
        return holder;
    }

    @Override
    public void bindView(@NonNull final M model, @NonNull final VH holder) {
        holder.adapter.setItems(model.getItems());
    }

    @Nullable
    @Override
    public ViewState createViewState(@NonNull final VH holder) {
        return new CompositeViewState<>(holder);
    }
}
