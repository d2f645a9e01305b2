/*
 * Loading dialog with a spinning icon and the "msg" argument that newInstance stores. convertView
 * reads the message and builds the animation, and onStart starts it, so the icon spins each time
 * the dialog starts. setProgress rewrites the text with a percentage once the view exists.
 */
package com.ralveza.jalbevo.module.dialog;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.module.base.BaseDialog;
import com.ralveza.jalbevo.module.base.ViewHolder;
import com.ralveza.jalbevo.utils.ValueCheck;

public class ProgressDialog extends BaseDialog {

    public static ProgressDialog newInstance(String msg) {
        ProgressDialog progressDialog = new ProgressDialog();
        Bundle bundle = new Bundle();
        bundle.putString("msg",msg);
        progressDialog.setArguments(bundle);
        return progressDialog;
    }

    ///////////////////////////////////// 加载效果界面元素 ///////////////////////////////////////
    ImageView loadingIcon;
    TextView messageText;
    AnimationSet rotateAnimation;
    String message;

    private void initAnimation() {
        this.rotateAnimation = new AnimationSet(true);
        Animation rotate = new RotateAnimation(
                0,
                359,
                Animation.RELATIVE_TO_SELF,0.5f,
                Animation.RELATIVE_TO_SELF,0.5f);
        // The icon turns 0 to 359 degrees about its centre once per second, without end.
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setStartOffset(0);
        rotate.setDuration(1000);
        this.rotateAnimation.addAnimation(rotate);
    }
    ///////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        BaseBundle bundle = dialog.getArguments();
        if (bundle != null) {
            this.message = bundle.getString("msg");
        }
        loadingIcon = holder.findView(R.id.img_loading);
        messageText =  holder.findView(R.id.txt_message);
        // A null or empty message keeps the layout's own text.
        if (ValueCheck.isNotEmpty(message)) {
            messageText.setText(message);
        }
        initAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();
        // convertView runs inside onCreateView, before onStart, so the icon and animation already
        // exist here.
        loadingIcon.startAnimation(rotateAnimation);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_photo_loading;
    }

    public void setProgress(int progress) {
        if (messageText != null){
           // A progress of 100 swaps in the fixed completion text; any other value follows the
           // stored message, so message "Saving" and 45 give "Saving：45%".
           messageText.setText(progress == 100 ? "加载完成!~" : message + "：" + progress + "%");
        }
    }
}
