// Stand-in for com.github.vivchar:rendererrecyclerviewadapter (not served by the registry),
// written from the app's callers: looks up views in a ViewBinder row.
package com.github.vivchar.rendererrecyclerviewadapter.binder;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

/**
 * Finds views by id under the row's root view. Every call returns this finder, so calls chain.
 */
public class ViewFinder {

    @NonNull
    private final View mRoot;

    ViewFinder(@NonNull final View root) {
        mRoot = root;
    }

    /**
     * Hands the view with the given id to the provider.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public <V extends View> ViewFinder find(@IdRes final int id, @NonNull final ViewProvider<V> provider) {
        provider.provide((V) mRoot.findViewById(id));
        return this;
    }

    @NonNull
    public ViewFinder setOnClickListener(@IdRes final int id, @NonNull final View.OnClickListener listener) {
        mRoot.findViewById(id).setOnClickListener(listener);
        return this;
    }
}
