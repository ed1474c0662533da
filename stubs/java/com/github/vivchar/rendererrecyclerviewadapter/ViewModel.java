// Stand-in for com.github.vivchar:rendererrecyclerviewadapter (not served by the registry),
// written from the app's callers: the marker of a row model.
package com.github.vivchar.rendererrecyclerviewadapter;

/**
 * A row model. RendererRecyclerViewAdapter picks the renderer for a row by the model's class.
 */
public interface ViewModel {
}
