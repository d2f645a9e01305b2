/*
 * Provides a fragment dialog base whose subclasses supply a layout id and a bindView hook.
 * onCreate sets the no-title style and reads getLayoutRes once. onCreateView inflates that layout
 * and hands a fresh ViewHolder, plus the dialog itself, to bindView. onStart then dims, sizes,
 * positions and optionally animates the window. The public fields it reads during these callbacks
 * are set by callers before show(FragmentManager) adds the dialog.
 */
package app.dialog;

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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralveza.jalbevo.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * base dialog
 *
 */
public abstract class BaseDialog extends DialogFragment {

    public View view = null;

    public Context context;

    @LayoutRes
    public int layoutRes;


    /**
     * The base only stores this listener; subclasses attach it to their buttons in bindView, so it
     * must be set before the view is created.
     */
    public View.OnClickListener clickListener;

    /**
     * dim amount
     */
    public final float dimAmount = 0.5f;

    /**
     * dialog margin left and right and dp
     */
    public int horizontalMarginDp = 0;

    public int animationRes = 0;

    public boolean cancelable = true;
    public boolean bottomGravity;

    public abstract int getLayoutRes();

    public abstract void bindView(ViewHolder viewHolder, BaseDialog baseDialog);

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
        // Cached here because onCreateView inflates from this field rather than calling
        // getLayoutRes again.
        layoutRes = getLayoutRes();
    }


    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(layoutRes, container, false);
        bindView(new ViewHolder(view), this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParms = window.getAttributes();

            layoutParms.dimAmount = dimAmount;

            if (bottomGravity) {
                layoutParms.gravity = Gravity.BOTTOM;
            }

            int mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            // Converts dp to px with rounding: 16 dp at density 2.75 gives 16 * 2.75 + 0.5 = 44.5,
            // cast to 44 px.
            int margin = (int) (horizontalMarginDp * getContext().getResources().getDisplayMetrics().density + 0.5f);

            // The margin is taken from both sides, so 44 px on a 1080 px screen leaves 992 px; at
            // the default 0 dp the dialog spans the full screen width.
            layoutParms.width = mScreenWidth - margin * 2;
            layoutParms.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // 0 means no animation, so the style's window animations are left in place.
            if (animationRes != 0) {
                window.setWindowAnimations(animationRes);
            }
            window.setAttributes(layoutParms);
        }

        setCancelable(cancelable);
    }


    public final void show(FragmentManager manager) {
        // The current time in milliseconds is the fragment tag, so tags differ unless two calls
        // fall in the same millisecond.
        String tag = String.valueOf(System.currentTimeMillis());

        // sets mDismissed/mShownByMe through reflection on a fresh DialogFragment instance
        try {
            Class<?> mclass = null;
            Object dialogFragmentObj;
            try {
                mclass = DialogFragment.class;
            } catch (Exception ee) {
            }
            if (mclass == null) {
                mclass = Class.forName("android.support.v4.app.DialogFragment");
            }
            Constructor con = mclass.getConstructor();
            dialogFragmentObj = con.newInstance();
            Field mDismissed = mclass.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(dialogFragmentObj, false);
            Field mShownByMe = mclass.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(dialogFragmentObj, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Committing with state loss allowed means showing after the host saved its state does not
        // throw, but the add may be lost on restore.
        ft.commitAllowingStateLoss();
    }
}
