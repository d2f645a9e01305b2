/*
 * Shows an optional message beside a progress image that spins while the dialog is started.
 * bindView takes the message from the "msg" argument and builds the rotation. onStart then applies
 * that rotation to the image.
 */
package app.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.jalbevo.R;

public class ProgressDialog extends BaseDialog {

    public String message;

    public ImageView progressImage;

    public TextView messageView;

    public AnimationSet animationSet;

    @Override
    public final int getLayoutRes() {
        return R.layout.dialog_progress_layout;
    }

    @Override
    public final void bindView(ViewHolder viewHolder, BaseDialog baseDialog) {
        Bundle bundle = baseDialog.getArguments();
        if (bundle != null) {
            // Left null when there are no arguments or no "msg" key; TextUtils.isEmpty covers
            // null, so the layout's own text is kept.
            message = bundle.getString("msg");
        }
        progressImage = viewHolder.findView(R.id.iv_progress);
        messageView = viewHolder.findView(R.id.tv_show_progress);
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }

        animationSet = new AnimationSet(true);
        // One full turn per second about the image's center, repeating without end at constant
        // speed.
        Animation rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setStartOffset(0);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(rotateAnimation);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Restarted on each onStart, using the image found in bindView.
        progressImage.startAnimation(animationSet);
    }
}
