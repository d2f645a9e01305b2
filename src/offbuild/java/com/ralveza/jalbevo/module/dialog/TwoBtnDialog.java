/*
 * Shows a confirm dialog with two buttons whose title, message and button labels are passed
 * through the fragment's arguments Bundle. convertView reads them back, fills the layout's text
 * views and routes both buttons to onClick. A caller builds the dialog with a factory and sets an
 * OnConfirmListener. Either button then calls that listener, if one is set, before the dialog
 * dismisses itself.
 */
package com.ralveza.jalbevo.module.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.module.base.BaseDialog;
import com.ralveza.jalbevo.module.base.ViewHolder;
import com.ralveza.jalbevo.utils.ValueCheck;

public class TwoBtnDialog extends BaseDialog implements View.OnClickListener {
    private TextView titleView;
    private TextView messageView;
    private TextView confirmButton;
    private TextView cancelButton;

    /**
     * The sure button calls onConfirm and the cancel button calls cancel, in each case before
     * dismiss.
     */
    public interface OnConfirmListener {
        void onConfirm();

        void cancel();
    }

    private OnConfirmListener listener;

    public static TwoBtnDialog newInstance(String title, String msg, String sure) {
        // Passes an empty cancel label, so the cancel text comes from whatever the layout already
        // shows.
        return newInstanceWithCancel(title, msg, sure, "");
    }

    public static TwoBtnDialog newInstanceWithCancel(String title, String msg, String sure, String cancel) {
        TwoBtnDialog dialog = new TwoBtnDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("msg", msg);
        args.putString("sure", sure);
        args.putString("cancel", cancel);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        String title = getArguments().getString("title");
        String msg = getArguments().getString("msg");
        String sure = getArguments().getString("sure");
        String cancel = getArguments().getString("cancel");

        titleView = holder.findView(R.id.tv_title);
        messageView = holder.findView(R.id.tv_content);
        confirmButton = holder.findView(R.id.tv_sure);
        cancelButton = holder.findView(R.id.tv_cancel);

        // A label is set only when it passes ValueCheck.isNotEmpty, so a missing argument keeps
        // the layout's own text.
        if (ValueCheck.isNotEmpty(title)) {
            titleView.setText(title);
        }
        if (ValueCheck.isNotEmpty(msg)) {
            messageView.setText(msg);
        }
        if (ValueCheck.isNotEmpty(sure)) {
            confirmButton.setText(sure);
        }
        if (ValueCheck.isNotEmpty(cancel)) {
            cancelButton.setText(cancel);
        }
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            if (listener != null) {
                listener.cancel();
            }
        } else if (v.getId() == R.id.tv_sure) {
            if (listener != null) {
                listener.onConfirm();
            }
        } else {
            // Clicks from any other view return here, so the dialog stays open.
            return;
        }
        // Runs only after the listener has been told which button was pressed.
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.two_btn_dialog;
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}
