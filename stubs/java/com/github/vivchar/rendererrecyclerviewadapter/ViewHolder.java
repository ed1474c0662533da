// Stand-in for com.github.vivchar:rendererrecyclerviewadapter (not served by the registry),
// written from the app's callers: the base holder of every renderer.
package com.github.vivchar.rendererrecyclerviewadapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The holder RendererRecyclerViewAdapter works with. It remembers the view state id of the model
 * bound last, so the adapter can save the holder's state under that id when it is recycled.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Valid only while {@link #bound} is true.
     */
    int viewStateID;
    boolean bound;

    public ViewHolder(@NonNull final View itemView) {
        super(itemView);
    }
}
