/*
 * Shows a download dialog with a spinning image and one status line. The message given to
 * buildDialog is shown first, and setProgress then replaces it with a percentage or a success
 * text. The spin is built in convertView and started in onStart, so convertView must run before
 * onStart.
 */
package com.ralveza.jalbevo.dialog;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.util.Utils;

/**
 * 下载进度对话框
 *
 */
public class LoadingDialog extends BaseDialog {

    ImageView iv_progress;
    TextView tv_show_progress;
    /**
     * Starts empty so that the layout's own text stays when no usable message was passed.
     */
    String loading_msg = "";
    AnimationSet animationSet;

    public static LoadingDialog buildDialog(String msg) {
        LoadingDialog dialog = new LoadingDialog();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_download_layout;
    }


    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        Bundle bundle = dialog.getArguments();
        if (bundle != null) {
            loading_msg = bundle.getString("msg");
        }

        iv_progress = holder.getView(R.id.iv_progress);
        tv_show_progress = holder.getView(R.id.tv_show_progress);
        if (Utils.isNotEmpty(loading_msg)) {
            tv_show_progress.setText(loading_msg);
        }

        loadProgressAnimation();
    }

    /**
     * 设置进度
     *
     * @param progress 进度，100 表示下载成功
     */
    public void setProgress(int progress) {
        if (tv_show_progress != null) {
            // Only exactly 100 counts as done; any other value, including values over 100, is
            // shown as a percentage, for example 42 gives "下载中：42%".
            if (progress == 100) {
                tv_show_progress.setText("下载成功");
            } else {
                tv_show_progress.setText("下载中：" + progress + "%");
            }

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // animationSet is created in convertView; it is started here so the spin begins each time
        // the dialog becomes visible.
        iv_progress.startAnimation(animationSet);
    }


    private void loadProgressAnimation() {
        animationSet = new AnimationSet(true);
        // Turns from 0 to 359 degrees about the image's own centre, once per second, repeating
        // without end.
        RotateAnimation rotate = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setRepeatCount(RotateAnimation.INFINITE);
        rotate.setStartOffset(0);
        rotate.setDuration(1000);
        rotate.setInterpolator(new LinearInterpolator());

        animationSet.addAnimation(rotate);
    }
}
