/*
 * Shows a dialog for long-running work, with a spinning image and a title line. The title comes
 * from buildDialog, and setProgress appends a percentage to it until the value reaches 97, when a
 * completion text is shown. setMsg only replaces the visible text. The spin is built in
 * convertView and started in onStart.
 */
package com.ralveza.jalbevo.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.jalbevo.R;

/**
 * 比较耗时的操作
 *
 */
public class ProgressDialog extends BaseDialog {


    private ImageView iv_progress;
    private TextView tv_show_progress;
    private String loading_msg;
    AnimationSet animationSet;

    /**
     * @param msg 进度条的标题文字
     */
    public static ProgressDialog buildDialog(String msg) {
        ProgressDialog dialog = new ProgressDialog();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_progress_layout;
    }


    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        Bundle bundle = dialog.getArguments();
        if (bundle != null) {
            loading_msg = bundle.getString("msg");
        }
        iv_progress = holder.getView(R.id.iv_progress);
        tv_show_progress = holder.getView(R.id.tv_show_progress);

        // A null or empty title leaves the layout's default text in place.
        if (!TextUtils.isEmpty(loading_msg))
            tv_show_progress.setText(loading_msg);

        loadProgressAnimation();

    }

    /**
     * 设置进度条的标题文字
     *
     * @param msg 文字
     */
    public void setMsg(String msg) {
        // Ignores empty text and calls made before the view is bound; loading_msg is not changed,
        // so the next setProgress shows the original title again.
        if (!TextUtils.isEmpty(msg) && tv_show_progress != null) {
            tv_show_progress.setText(msg);
        }
    }

    /**
     * 设置进度
     *
     * @param progress 进度，达到 97 及以上显示加载完成
     */
    public void setProgress(int progress) {
        // There is no null check here, so this must only be called after convertView. For example,
        // 96 gives "title：96%", while 97 or higher shows the completion text.
        if (progress >= 97) {
            tv_show_progress.setText("加载完成!~");
        } else {
            tv_show_progress.setText(loading_msg + "：" + progress + "%");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the rotation that convertView prepared, each time the dialog is shown.
        iv_progress.startAnimation(animationSet);
    }


    private void loadProgressAnimation() {
        animationSet = new AnimationSet(true);
        // One full turn, 0 to 359 degrees about the image centre, every 1000 ms, repeating
        // forever.
        RotateAnimation rotate = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setRepeatCount(RotateAnimation.INFINITE);
        rotate.setStartOffset(0);
        rotate.setDuration(1000);
        rotate.setInterpolator(new LinearInterpolator());

        animationSet.addAnimation(rotate);
    }
}
