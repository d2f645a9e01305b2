/*
 * Shows a message with a spinning progress image and lets the caller replace the message with
 * download percentages. newInstance stores the message in the arguments. bindView reads it and
 * builds the rotation, and onStart starts that rotation on the image.
 */
package app.dialog;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.util.Utils;

public class DownloadDialog extends BaseDialog {

    public String message = "";

    public TextView messageView;

    public ImageView progressImage;

    public AnimationSet animationSet;


    @Override
    public final int getLayoutRes() {
        return R.layout.dialog_download_layout;
    }

    @Override
    public final void bindView(ViewHolder viewHolder, BaseDialog baseDialog) {
        Bundle bundle = baseDialog.getArguments();
        if (bundle != null) {
            // Only read when arguments exist; a missing "msg" key leaves message null, and the
            // layout's default text stays.
            message = bundle.getString("msg");
        }
        progressImage = viewHolder.findView(R.id.iv_progress);
        messageView = viewHolder.findView(R.id.tv_show_progress);
        if (Utils.isNotEmpty(message)) {
            messageView.setText(message);
        }

        animationSet = new AnimationSet(true);
        // Rotates from 0 to 359 degrees about the image's center, repeating without end at one
        // turn per 1000 ms at constant speed.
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
        // progressImage is set in bindView, which runs from onCreateView before onStart.
        progressImage.startAnimation(animationSet);
    }

    public static DownloadDialog newInstance(String msg) {
        DownloadDialog instance = new DownloadDialog();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Does nothing before the view is bound. 100 shows the finished text; any other value shows
     * the in-progress prefix plus the number, so 42 becomes the prefix followed by "42%".
     */
    public final void updateProgress(int progress) {
        TextView textView = this.messageView;
        if (textView != null) {
            String text;
            if (progress == 100) {
                text = "下载成功";
            } else {
                text = "下载中：" + progress + "%";
            }
            textView.setText(text);
        }
    }

}
