// Stand-in for com.github.vivchar:rendererrecyclerviewadapter (not served by the registry),
// written from the app's callers: compares old and new rows when items are set.
package com.github.vivchar.rendererrecyclerviewadapter;

import androidx.recyclerview.widget.DiffUtil;

/**
 * Given to RendererRecyclerViewAdapter.setDiffCallback. Subclasses implement
 * areItemsTheSame(old, new), areContentsTheSame(old, new) and may override
 * getChangePayload(old, new), whose non-null result reaches ViewRenderer.rebindView as a payload.
 * The adapter asks it only about two rows of the same class.
 */
public abstract class DiffCallback<BM extends ViewModel> extends DiffUtil.ItemCallback<BM> {
}
