/*
 * DialogFragment base that subclasses complete with a layout id and a convertView method, while
 * fluent setters tune the window. The lifecycle runs in a fixed order. onAttach keeps the context,
 * and onCreate sets the no-title style and asks the subclass for the layout id. onCreateView
 * inflates that layout and hands it to convertView. onStart then applies the dim amount, gravity,
 * size, animation and cancelability to the dialog window. These settings are read only in onStart,
 * so a setter called after that takes effect only when the dialog starts again.
 */
package com.ralveza.jalbevo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralveza.jalbevo.R;

import java.lang.reflect.Field;

/**
 * 基础对话框的基类
 */

public abstract class BaseDialog extends DialogFragment
{
    /**
     * 当前上下文。
     */
    public Context mContext;

    /**
     * 用于xml 转view。
     */
    protected View mainView = null;

    /**
     * 布局id
     */
    protected int mLayoutResId;

    /**
     * 弹框蒙版暗色的权重
     */
    private float mDimAmount = 0.5f;

    /**
     * 对话框的宽度，与屏幕两边的间隔
     */
    private int mMargin = 0;

    /**
     * 对话框的宽度
     */
    private int mWidth;

    /**
     * 对话框的高度
     */
    private int mHeight;

    /**
     * 对话框的进入动画的id
     */
    private int mAnimStyle = 0;

    /**
     * 对话框是否在最底部显示
     */
    private boolean mShowBottomEnable;

    /**
     * 点击外部是否取消弹窗
     */
    private boolean mOutCancel = true;


    protected String fontPath = "";

    /**
     * 事件点击监听
     */
    public View.OnClickListener clickListener;

    /**
     * 设置点击监听
     *
     * @param listener 监听点击
     */
    public void setClickListener(final View.OnClickListener listener)
    {
        clickListener = listener;
    }

    @Override
    public void onAttach(final Context context)
    {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because DialogFragment reads it later, when it builds the
        // dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);

        // The id is stored here so that onCreateView, which runs after onCreate, can inflate it.
        mLayoutResId = setUpLayoutId();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because DialogFragment puts the returned view into the dialog
        // itself.
        mainView = inflater.inflate(mLayoutResId, container, false);

        convertView(ViewHolder.create(mainView), this);
        return mainView;
    }

    /**
     * 配置布局文件，并在此布局文件中完成相应的view处理
     */
    public abstract void convertView(ViewHolder holder, BaseDialog dialog);

    /**
     * 获得布局文件id
     *
     * @return id
     */
    public abstract int setUpLayoutId();

    @Override
    public void onStart()
    {
        super.onStart();
        initParams();
    }

    private void initParams()
    {
        final Window window = getDialog().getWindow();
        if (window != null)
        {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = mDimAmount;//设置弹框蒙版的暗色。
            if (mShowBottomEnable)
            {
                params.gravity = Gravity.BOTTOM;
            }
            // A width of 0 means the screen width minus the margin on both sides. For example, a
            // 1080 px screen at density 3 with margin 30 gives 1080 - 90 * 2 = 900 px; any other
            // width is read as dp.
            if (mWidth == 0)
            {
                //默认窗口的宽度：表示屏幕的宽度-两边间隔
                params.width = getScreenWidth(getContext()) - dp2px(
                    getContext(), mMargin) * 2;
            }
            else
            {
                params.width = dp2px(getContext(), mWidth);
            }
            // A height of 0 wraps the content; any other value is read as dp.
            if (mHeight == 0)
            {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            else
            {
                params.height = dp2px(getContext(), mHeight);
            }

            if (mAnimStyle != 0)
            {
                window.setWindowAnimations(mAnimStyle);
            }

            // The edited params must be written back here; changing the returned object alone does
            // not update the window.
            window.setAttributes(params);
        }
        //点击外部是否取消
        setCancelable(mOutCancel);
    }

    public BaseDialog setDimAmout(float dimAmout)
    {
        mDimAmount = dimAmout;
        return this;
    }

    public BaseDialog setShowBottom(boolean showBottomEnable)
    {
        mShowBottomEnable = showBottomEnable;
        return this;
    }

    /**
     * Both values are in dp; pass 0 for either one to keep its default rule.
     */
    public BaseDialog setSize(int width, int height)
    {
        mWidth = width;
        mHeight = height;
        return this;
    }

    public BaseDialog setMargin(int margin)
    {
        mMargin = margin;
        return this;
    }

    public BaseDialog setAnimStyle(int mAnimStyle)
    {
        this.mAnimStyle = mAnimStyle;
        return this;
    }

    public BaseDialog setOutCancel(boolean outCancel)
    {
        mOutCancel = outCancel;
        return this;
    }


    /**
     * 显示DialogFragment
     *
     * @param mgr：FragmentManager实例
     *
     * @return 当前对话框
     */
    @SuppressWarnings("unchecked")
    public BaseDialog show(final FragmentManager mgr)
    {
        // The millisecond timestamp gives each added dialog its own fragment tag.
        String tag = String.valueOf(System.currentTimeMillis());
        Class c = null;
        try
        {
            c = Class.forName("androidx.fragment.app.DialogFragment");
        }
        catch (Exception e)
        {
        }

        try
        {
            if (c == null)
            {
                c = Class.forName("android.support.v4.app.DialogFragment");
            }
            Object instance = c.getConstructor().newInstance();
            Field field = c.getDeclaredField("mDismissed");
            field.setAccessible(true);
            field.set(instance, false);
            field = c.getDeclaredField("mShownByMe");
            field.setAccessible(true);
            field.set(instance, true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        FragmentTransaction ft = mgr.beginTransaction();
        ft.add(this, tag);
        // Unlike commit, commitAllowingStateLoss does not throw when the host has already saved
        // its state; in that case the add can be lost if the host is recreated.
        ft.commitAllowingStateLoss();
        return this;
    }


    /**
     * 获取屏幕的宽度
     *
     * @param context Context
     *
     * @return 屏幕的宽px
     */
    public static int getScreenWidth(final Context context)
    {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dip转为PX
     *
     * @param context Context
     * @param dipValue dp值
     *
     * @return px值
     */
    public static int dp2px(final Context context, final float dipValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 30 dp at density
        // 2.75 gives 82.5 + 0.5 = 83 px.
        return (int) (dipValue * scale + 0.5f);
    }
}
