/*
 * Subclasses supply a layout id and three setup hooks; the base keeps the inflated root so fvbi
 * can search it, and keeps the attach context in mContext. The hooks run on every view creation,
 * so they must tolerate repeated calls after the view is recreated.
 */
package com.welsalia.comm.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the older tab screens: inflates setLayout(), then runs initView, initData and
 * initClick, in that order, each time the view is created.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach; nothing here clears it, so it keeps the last attached context.
     */
    protected Context mContext;
    private View rootView;

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initClick();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Passing false lets the framework attach the view; fvbi needs rootView, so call it from
        // initView onward.
        rootView = inflater.inflate(setLayout(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first so views exist before initData fills them and initClick wires
        // listeners.
        initView();
        initData();
        initClick();
    }

    /**
     * findViewById on this fragment's view.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T fvbi(@IdRes int id) {
        // The cast is unchecked: a wrong target type fails at the caller's assignment.
        return (T) rootView.findViewById(id);
    }

    /**
     * Opens the given activity.
     */
    protected void toClass(Context context, Class<?> clazz) {
        startActivity(new Intent(context, clazz));
    }
}
