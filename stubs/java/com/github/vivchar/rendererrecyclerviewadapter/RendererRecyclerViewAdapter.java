// Stand-in for com.github.vivchar:rendererrecyclerviewadapter (not served by the registry),
// written from the app's callers: a RecyclerView adapter that renders each row with the renderer
// registered for its model class.
package com.github.vivchar.rendererrecyclerviewadapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view type of a row is the index of its renderer. setItems copies the list, so the caller may
 * keep changing its own list and set it again; with a diff callback only the changed rows are
 * notified. A recycled row's view state is kept under its view state id until a row with that id
 * is bound again.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RendererRecyclerViewAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final List<ViewRenderer> mRenderers = new ArrayList<>();
    private final List<ViewModel> mItems = new ArrayList<>();
    /**
     * Keyed by view type (high half) and view state id (low half).
     */
    private final Map<Long, ViewState> mViewStates = new HashMap<>();
    @Nullable
    private DiffCallback mDiffCallback;

    public void registerRenderer(@NonNull final ViewRenderer renderer) {
        mRenderers.add(renderer);
    }

    public void setDiffCallback(@Nullable final DiffCallback diffCallback) {
        mDiffCallback = diffCallback;
    }

    public void setItems(@NonNull final List<? extends ViewModel> items) {
        final List<ViewModel> oldItems = new ArrayList<>(mItems);
        mItems.clear();
        mItems.addAll(items);
        if (mDiffCallback == null) {
            notifyDataSetChanged();
            return;
        }
        final DiffCallback diffCallback = mDiffCallback;
        final List<ViewModel> newItems = new ArrayList<>(mItems);
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(final int oldPosition, final int newPosition) {
                final ViewModel oldItem = oldItems.get(oldPosition);
                final ViewModel newItem = newItems.get(newPosition);
                return oldItem.getClass() == newItem.getClass() && diffCallback.areItemsTheSame(oldItem, newItem);
            }

            @Override
            public boolean areContentsTheSame(final int oldPosition, final int newPosition) {
                return diffCallback.areContentsTheSame(oldItems.get(oldPosition), newItems.get(newPosition));
            }

            @Nullable
            @Override
            public Object getChangePayload(final int oldPosition, final int newPosition) {
                return diffCallback.getChangePayload(oldItems.get(oldPosition), newItems.get(newPosition));
            }
        }).dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * The renderer registered for the row's exact class, else the first whose class the row
     * extends.
     */
    @Override
    public int getItemViewType(final int position) {
        final Class<?> modelClass = mItems.get(position).getClass();
        for (int i = 0; i < mRenderers.size(); i++) {
            if (mRenderers.get(i).getType() == modelClass) {
                return i;
            }
        }
        for (int i = 0; i < mRenderers.size(); i++) {
            if (mRenderers.get(i).getType().isAssignableFrom(modelClass)) {
                return i;
            }
        }
        throw new IllegalStateException("No renderer registered for " + modelClass.getName());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int typeIndex) {
        return mRenderers.get(typeIndex).performCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position, @NonNull final List payloads) {
        final ViewModel model = mItems.get(position);
        final ViewRenderer renderer = mRenderers.get(holder.getItemViewType());
        if (payloads.isEmpty()) {
            renderer.bindView(model, holder);
            holder.viewStateID = renderer.createViewStateID(model);
            holder.bound = true;
            final ViewState state = mViewStates.remove(stateKey(holder));
            if (state != null) {
                state.restore(holder);
            }
        } else {
            renderer.rebindView(model, holder, payloads);
        }
    }

    @Override
    public void onViewRecycled(@NonNull final ViewHolder holder) {
        if (holder.bound) {
            final ViewState state = mRenderers.get(holder.getItemViewType()).createViewState(holder);
            if (state != null) {
                mViewStates.put(stateKey(holder), state);
            }
            holder.bound = false;
        }
        super.onViewRecycled(holder);
    }

    private static long stateKey(@NonNull final ViewHolder holder) {
        return ((long) holder.getItemViewType() << 32) | (holder.viewStateID & 0xffffffffL);
    }
}
