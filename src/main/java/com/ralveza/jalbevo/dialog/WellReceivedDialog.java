/*
 * Shows a two-button rating dialog. The left button opens FeedbackActivity and the right button
 * sends the user to the app store entry for this app through GoAppShop. The dialog closes after
 * either tap.
 */
package com.ralveza.jalbevo.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welsalia.comm.util.GoAppShop;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.activity.FeedbackActivity;

/**
 * 好评对话框：去反馈或去应用商店评价
 */
public class WellReceivedDialog extends BaseDialog implements View.OnClickListener {

    private TextView tv_left_btn;
    private TextView tv_right_btn;

    public static WellReceivedDialog buildDialog() {
        WellReceivedDialog dialog = new WellReceivedDialog();
        // Sets an empty Bundle; nothing is read from the arguments later.
        Bundle args = new Bundle();

        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_zan_layout;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        tv_left_btn = holder.getView(R.id.tv_left_btn);
        tv_right_btn = holder.getView(R.id.tv_right_btn);

        initEvent();
    }

    private void initEvent() {
        tv_left_btn.setOnClickListener(this);
        tv_right_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_left_btn) {
            Intent intent = new Intent(mContext, FeedbackActivity.class);
            startActivity(intent);
        } else if (id == R.id.tv_right_btn) {
            // Passes this app's package name together with an empty second argument.
            GoAppShop.goAppShop(getActivity(), "com.ralveza.jalbevo", "");
        }
        // Runs after either branch, so the dialog closes whichever button was tapped.
        dismiss();
    }
}
