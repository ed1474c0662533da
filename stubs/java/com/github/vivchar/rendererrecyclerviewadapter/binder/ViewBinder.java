// Stand-in for com.github.vivchar:rendererrecyclerviewadapter (not served by the registry),
// written from the app's callers: a renderer made from a layout and a bind lambda.
package com.github.vivchar.rendererrecyclerviewadapter.binder;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.github.vivchar.rendererrecyclerviewadapter.ViewHolder;
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel;
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer;

import java.util.Collections;
import java.util.List;

/**
 * Inflates the layout for each row and lets the binder fill it through a ViewFinder.
 */
public class ViewBinder<M extends ViewModel> extends ViewRenderer<M, ViewHolder> {

    @LayoutRes
    private final int mLayoutID;
    @NonNull
    private final Binder<M> mBinder;

    public ViewBinder(@LayoutRes final int layoutID, @NonNull final Class<M> type, @NonNull final Binder<M> binder) {
        super(type);
        mLayoutID = layoutID;
        mBinder = binder;
    }

    @Override
    public void bindView(@NonNull final M model, @NonNull final ViewHolder holder) {
        mBinder.bindView(model, new ViewFinder(holder.itemView), Collections.emptyList());
    }

    @Override
    public void rebindView(@NonNull final M model, @NonNull final ViewHolder holder, @NonNull final List<Object> payloads) {
        mBinder.bindView(model, new ViewFinder(holder.itemView), payloads);
    }

    @NonNull
    @Override
    public ViewHolder createViewHolder(@NonNull final ViewGroup parent) {
        return new ViewHolder(inflate(mLayoutID, parent));
    }

    public interface Binder<M> {
        void bindView(@NonNull M model, @NonNull ViewFinder finder, @NonNull List<Object> payloads);
    }
}
