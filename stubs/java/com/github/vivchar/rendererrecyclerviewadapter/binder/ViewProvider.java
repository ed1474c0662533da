// Stand-in for com.github.vivchar:rendererrecyclerviewadapter (not served by the registry),
// written from the app's callers: receives a view found by ViewFinder.
package com.github.vivchar.rendererrecyclerviewadapter.binder;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewProvider<V extends View> {

    void provide(@NonNull V view);
}
