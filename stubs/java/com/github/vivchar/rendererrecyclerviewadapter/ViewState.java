// Stand-in for com.github.vivchar:rendererrecyclerviewadapter (not served by the registry),
// written from the app's callers: a view state saved when a row is recycled.
package com.github.vivchar.rendererrecyclerviewadapter;

import androidx.annotation.NonNull;

/**
 * Made by ViewRenderer.createViewState when a holder is recycled, and given back to the holder
 * that next binds a model with the same view state id.
 */
public interface ViewState<VH extends ViewHolder> {

    void restore(@NonNull VH holder);
}
