/*
 * Looks up child views of one root by id and caches each result in a sparse array, so later
 * lookups skip findViewById.
 */
package app.dialog;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;

/**
 * 封装ViewHolder
 */
public final class ViewHolder {
    public final View rootView;

    public final SparseArray<View> views;

    public ViewHolder(View rootView) {
        this.rootView = rootView;
        this.views = new SparseArray<>();
    }

    @SuppressWarnings("TypeParameterUnusedInFormals")
    public final <T extends View> T findView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }

        // This cast is unchecked; the type comes from the caller's assignment, so a mismatch fails
        // there with ClassCastException.
        return (T) view;
    }
}
