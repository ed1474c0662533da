// Stand-in for com.github.vivchar:rendererrecyclerviewadapter (not served by the registry),
// written from the app's callers: a row model that holds a nested list.
package com.github.vivchar.rendererrecyclerviewadapter;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * A row whose children CompositeViewRenderer shows in a nested RecyclerView.
 */
public interface CompositeViewModel extends ViewModel {

    @NonNull
    List<? extends ViewModel> getItems();
}
