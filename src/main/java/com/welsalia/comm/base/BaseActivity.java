package com.welsalia.comm.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the older screens. The screens were written against several generations of this class,
 * so it offers each generation's hooks (all empty by default; a screen overrides one set):
 * <ul>
 *   <li>layout: setLayout(), getLayoutId() or layoutRes() - the first one that is not 0 is used;</li>
 *   <li>views: setView(), findViews(), initViews() or bindViews();</li>
 *   <li>data: setData(), initData() or loadData();</li>
 *   <li>listeners: setClick(), initListener(), setListeners() or bindListeners().</li>
 * </ul>
 * onCreate sets the layout, then runs the views, data and listener hooks in that order.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * This screen, under the names the generations use for it.
     */
    public Context mContext = this;
    public Context context = this;
    public Context ctx = this;
    public BaseActivity mActivity = this;
    public BaseActivity activity = this;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = setLayout();
        if (layoutId == 0) {
            layoutId = getLayoutId();
        }
        if (layoutId == 0) {
            layoutId = layoutRes();
        }
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        setView();
        findViews();
        initViews();
        bindViews();

        setData();
        initData();
        loadData();

        setClick();
        initListener();
        setListeners();
        bindListeners();
    }

    /**
     * findViewById, typed by the assignment.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T fvbi(@IdRes int id) {
        return (T) findViewById(id);
    }

    /**
     * Whether the screen draws under the status bar.
     */
    protected boolean isUseFullScreenMode() {
        return false;
    }

    // ---- hooks: setLayout / setView / setData / setClick

    protected int setLayout() {
        return 0;
    }

    protected void setView() {
    }

    protected void setData() {
    }

    protected void setClick() {
    }

    // ---- hooks: getLayoutId / findViews / initViews / initData / initListener / setListeners

    public int getLayoutId() {
        return 0;
    }

    public void findViews() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void setListeners() {
    }

    /**
     * Shows the "pick a video" area of a screen that has one.
     */
    public void showSelectPanel() {
    }

    // ---- hooks: layoutRes / bindViews / loadData / bindListeners

    public int layoutRes() {
        return 0;
    }

    public void bindViews() {
    }

    public void loadData() {
    }

    public void bindListeners() {
    }
}
