// Stand-in for com.github.vivchar:rendererrecyclerviewadapter (not served by the registry),
// written from the app's callers: makes and binds the holders for one model class.
package com.github.vivchar.rendererrecyclerviewadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Renders the rows whose model is of the class given to the constructor.
 */
public abstract class ViewRenderer<M extends ViewModel, VH extends ViewHolder> {

    @NonNull
    private final Class<M> mType;
    /**
     * The context of the list the last holder was made for; set before createViewHolder runs.
     */
    @Nullable
    private Context mContext;

    public ViewRenderer(@NonNull final Class<M> type) {
        mType = type;
    }

    @NonNull
    public Class<M> getType() {
        return mType;
    }

    public abstract void bindView(@NonNull M model, @NonNull VH holder);

    /**
     * Called instead of bindView when the adapter has change payloads for a row.
     */
    public void rebindView(@NonNull final M model, @NonNull final VH holder, @NonNull final List<Object> payloads) {
        bindView(model, holder);
    }

    @NonNull
    public abstract VH createViewHolder(@NonNull ViewGroup parent);

    /**
     * Rows whose models give the same id share a saved view state.
     */
    public int createViewStateID(@NonNull final M model) {
        return model.hashCode();
    }

    /**
     * The state to keep when a holder is recycled, or null to keep none.
     */
    @Nullable
    public ViewState createViewState(@NonNull final VH holder) {
        return null;
    }

    @Nullable
    protected Context getContext() {
        return mContext;
    }

    @NonNull
    protected View inflate(@LayoutRes final int layoutID, @NonNull final ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutID, parent, false);
    }

    @NonNull
    VH performCreateViewHolder(@NonNull final ViewGroup parent) {
        mContext = parent.getContext();
        return createViewHolder(parent);
    }
}
