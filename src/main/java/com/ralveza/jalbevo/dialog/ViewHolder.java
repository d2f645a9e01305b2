/*
 * Holds one root view and caches child views by id in a SparseArray, so repeated lookups skip
 * findViewById. Each setter goes through getView, so it shares the same cache.
 */
package com.ralveza.jalbevo.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Viewholder管理器类
 *
 */
public class ViewHolder {
    private View convertView;
    private SparseArray<View> views;

    /**
     * Private, so instances come only from create.
     */
    private ViewHolder(View convertView) {
        this.convertView = convertView;
        views = new SparseArray<>();
    }

    public static ViewHolder create(View convertView) {
        return new ViewHolder(convertView);
    }

    /**
     * On a miss the result of findViewById is stored; a stored null is treated as a miss again.
     * The cast is unchecked, so a wrong target type fails with ClassCastException where the caller
     * assigns it.
     */
    public <T extends View> T getView(int resId) {
        View view = views.get(resId);
        if (view == null) {
            view = convertView.findViewById(resId);
            views.put(resId, view);
        }
        return (T) view;
    }

    public void setText(int resId, String char_able) {
        // This setter and setTextColor require the id to name a TextView.
        TextView textView = getView(resId);
        textView.setText(char_able);
    }

    public void setTextColor(int resId, int color) {
        TextView textView = getView(resId);
        textView.setTextColor(color);
    }

    public void setBackgroundResource(int resId, int background) {
        View view = getView(resId);
        view.setBackgroundResource(background);
    }

    public void setBackgroundColor(int resId, int color) {
        View view = getView(resId);
        view.setBackgroundColor(color);
    }

    public void setOnClickListener(int resId, View.OnClickListener onClickListener) {
        View view = getView(resId);
        view.setOnClickListener(onClickListener);
    }
}
