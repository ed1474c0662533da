/*
 * Extends the renderer-based adapter from the rendererrecyclerviewadapter library. Each override
 * only forwards to the superclass, so creation, binding with payloads and recycling work exactly
 * as the library defines them.
 */
package carparts.online.adapters;

import android.view.ViewGroup;

import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.github.vivchar.rendererrecyclerviewadapter.ViewHolder;

import java.util.List;

/**
 * A nested adapter.
 */
public class NestedAdapter extends RendererRecyclerViewAdapter {

    /**
     * The tag of this class.
     */
    private static final String TAG = "NestedAdapter";

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int typeIndex) {
        return super.onCreateViewHolder(parent, typeIndex);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, final List payloads) {
        // Payloads are passed through unchanged, so partial rebinds stay with the library.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onViewRecycled(final ViewHolder holder) {
        super.onViewRecycled(holder);
    }
}
