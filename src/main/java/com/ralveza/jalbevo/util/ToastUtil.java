/*
 * Shows a centered toast built from a custom layout with an optional icon and a message, then cuts
 * its display short with a timer. showIconToast creates the toast at LENGTH_LONG and asks
 * controllToastTime to cancel it 1500 ms later.
 */
package com.ralveza.jalbevo.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralveza.jalbevo.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 吐司 封装
 */
public class ToastUtil {

    /**
     * Cancels the toast after cnt milliseconds, overriding LENGTH_LONG. Each call has its own timer,
     * which cancels its own toast and then stops.
     */
    public static void controllToastTime(final Toast myToast, int cnt) {
        try {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    myToast.cancel();
                    timer.cancel();
                }
            }, cnt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showIconToast(Context context, int imgRes, String text) {
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.common_toast_icon_msg, null);
        // An imgRes of 0 hides the icon view instead of setting an image.
        if (imgRes == 0) {
            toastRoot.findViewById(R.id.iv_toast_icon).setVisibility(View.GONE);
        } else {
            ((ImageView) toastRoot.findViewById(R.id.iv_toast_icon)).setImageResource(imgRes);
        }
        TextView tvToast = toastRoot.findViewById(R.id.tv_toast_msg);
        tvToast.setText(text);

        // The text passed here is superseded by setView below, so the message shown comes from
        // tv_toast_msg.
        Toast t = Toast.makeText(context, text, Toast.LENGTH_LONG);
        //控制显示时间
        ToastUtil.controllToastTime(t, 1500);
        // The cancel timer started just above runs before show, so the 1500 ms count from that
        // point.
        t.setGravity(Gravity.CENTER, 0, 0);
        t.setView(toastRoot);
        t.show();
    }
}
