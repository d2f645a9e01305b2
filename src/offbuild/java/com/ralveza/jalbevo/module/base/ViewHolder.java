/*
 * Caches views by id under one root view, so repeated findView calls for the same id search the
 * tree only once.
 */
package com.ralveza.jalbevo.module.base;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;

public class ViewHolder {

    private View rootView;

    /**
     * 存储View的集合
     */
    private SparseArray<View> views;

    private ViewHolder(View rootView) {
        this.rootView = rootView;
        views = new SparseArray<>();
    }

    public static ViewHolder create(View rootView){
        return new ViewHolder(rootView);
    }

    /**
     * 通过ID获取View
     */
    public <T extends View> T findView(@IdRes int id){
        View view = views.get(id);
        // A null result is stored too, but it reads back as null, so that id is searched again on
        // the next call.
        if (view == null){
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

}
