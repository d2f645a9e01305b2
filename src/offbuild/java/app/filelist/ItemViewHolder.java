/*
 * Wraps one list row for a recycler adapter, caching child view lookups by id and wiring chosen
 * children to a WorksClickListener that reports clicks through this holder's adapter.
 */
package app.filelist;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashSet;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Ids passed to addOnClickListeners, each kept once in call order, recorded even when no view
     * with that id exists in the row.
     */
    public final LinkedHashSet<Integer> clickableIds;

    /**
     * Must be assigned before any wired child is clicked, because WorksClickListener reads its
     * clickCallback.
     */
    public BaseRecyclerAdapter adapter;

    public final SparseArray<View> viewCache;

    public ItemViewHolder(View view) {
        super(view);
        this.viewCache = new SparseArray<>();
        this.clickableIds = new LinkedHashSet<>();
    }

    public final void addOnClickListeners(@IdRes int... ids) {
        for (int id : ids) {
            this.clickableIds.add(id);
            View view = getView(id);
            if (view != null) {
                if (!view.isClickable()) {
                    view.setClickable(true);
                }
                // Each view gets its own listener, and all of them point back to this holder.
                view.setOnClickListener(new WorksClickListener(this));
            }
        }
    }

    public final void setVisible(@IdRes int id, boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden child also gives up its layout space.
        getView(id).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public final void setText(@IdRes int id, String value) {
        ((TextView) getView(id)).setText(value);
    }

    public final <T extends View> T getView(@IdRes int viewId) {
        // A missing id caches null, which the next call treats as a miss and searches for again.
        View view = this.viewCache.get(viewId);
        if (view == null) {
            view = this.itemView.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return (T) view;
    }
}
