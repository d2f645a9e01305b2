/*
 * Base for dialog fragments. onCreate applies the no-title CommonDialogStyle and asks the subclass
 * for its layout id. onCreateView inflates that layout and hands a caching ViewHolder to
 * convertView. onStart sizes and places the window from the fields the chained setters fill, so
 * setters take effect only if called before the dialog starts.
 */
package com.ralveza.jalbevo.module.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralveza.jalbevo.R;

public abstract class BaseDialog extends DialogFragment {

    /**
     * Set in onAttach; null before the fragment is attached.
     */
    public Context context;

    @LayoutRes
    protected int layoutId;

    protected View rootView = null;

    /**
     * Not wired here; subclasses attach it in convertView, so setClickListener must be called
     * before the view is created or those views get a null listener.
     */
    public View.OnClickListener clickListener;

    /**
     * 设置dialog的宽高
     */
    private int widthDp;
    private int heightDp;

    /**
     * 蒙层背景透明度
     */
    private float dimAmount = 0.5f;

    /**
     * 左右边距
     */
    private int horizontalMarginDp = 0;

    /**
     * 底部显示
     */
    private boolean gravityBottom;

    /**
     * 进入退出动画
     */
    private int animationStyle = 0;

    /**
     * 是否能取消
     */
    private boolean cancelable = true;

    /**
     * 文本
     */
    protected String text = "";


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CommonDialogStyle);
        layoutId = getLayoutId();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(layoutId,container,false);
        convertView(ViewHolder.create(rootView), this);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowParams();
    }

    /**
     * 配置窗口参数
     */
    private void applyWindowParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            // With widthDp 0 the width is screen width minus twice the margin. For example, a 1080
            // px screen at density 3 with a 16 dp margin gives 1080 - 2*48 = 984 px. A heightDp of
            // 0 means WRAP_CONTENT.
            WindowManager.LayoutParams params = window.getAttributes();
            // 蒙层透明度调整
            params.dimAmount = dimAmount;

            // 底部弹出
            if (gravityBottom) {
                params.gravity = Gravity.BOTTOM;
            }

            // 自定义宽度：自定义dp width, 或matchParent - 左右两侧定义的dp margin
            params.width = widthDp == 0 ? getScreenWidth(getContext()) - dpToPx(getContext(), horizontalMarginDp) * 2 : dpToPx(getContext(), widthDp);

            // 自定义 Height dp
            params.height = heightDp == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : dpToPx(getContext(), heightDp);

            // 0 keeps whatever window animations the style provides.
            if (animationStyle != 0)
                window.setWindowAnimations(animationStyle);

            window.setAttributes(params);
        }

        // Applied on every onStart, so a later setCancelableOption call shows on the next start.
        setCancelable(cancelable);
    }

    /**
     * 视图
     */
    public abstract void convertView(ViewHolder holder, BaseDialog dialog);

    /**
     * 返回布局layout
     */
    public abstract int getLayoutId();


    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 转换Px
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 1 dp at density 1.5 gives 1.5 + 0.5 =
        // 2, and 16 dp at density 2 gives 32.
        return (int) (dp * scale + 0.5f);
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public BaseDialog setGravityBottom(boolean gravityBottom) {
        this.gravityBottom = gravityBottom;
        return this;
    }

    public BaseDialog setHorizontalMarginDp(int horizontalMarginDp) {
        this.horizontalMarginDp = horizontalMarginDp;
        return this;
    }

    public BaseDialog setAnimationStyle(@StyleRes int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public BaseDialog setCancelableOption(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public BaseDialog show(FragmentManager fragmentManager) {
        // The tag is the current millisecond time, so it is no fixed name to find the dialog by.
        // commitAllowingStateLoss lets the add run even after the host has saved its state.
        String tag = String.valueOf(System.currentTimeMillis());
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this,tag);
        transaction.commitAllowingStateLoss();
        return this;
    }


}
