/*
 * Shows a general confirm dialog with a title, a message, and sure and cancel buttons. The builder
 * overloads fill any missing label with an empty string, and all of them end in the four-argument
 * version. Only labels that Utils.isNotEmpty accepts replace the layout text. A tap notifies the
 * optional listener first and then closes the dialog.
 */
package com.ralveza.jalbevo.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.util.Utils;

/**
 * 通用的两个按钮对话框的dialog
 */
public class TwoBtnDialog extends BaseDialog implements View.OnClickListener {
    TextView tv_title, tv_show_msg, tv_sure, tv_cancel;

    /**
     * The two-argument form adds an empty sure label, the three-argument form adds an empty cancel
     * label, and both end in the four-argument builder.
     */
    public static TwoBtnDialog buildDialog(String title, String msg) {
        return buildDialog(title, msg, "");
    }

    public static TwoBtnDialog buildDialog(String title, String msg, String sure) {
        return buildDialog(title, msg, sure, "");
    }

    public static TwoBtnDialog buildDialog(String title, String msg, String sure, String cancel) {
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
    public int setUpLayoutId() {
        return R.layout.dialog_common_twobtn;
    }


    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        // getArguments is used without a null check, so instances must be made through
        // buildDialog, which always sets the arguments.
        String title = getArguments().getString("title");
        String msg = getArguments().getString("msg");
        String sure = getArguments().getString("sure");
        String cancel = getArguments().getString("cancel");

        tv_title = holder.getView(R.id.tv_title);
        tv_show_msg = holder.getView(R.id.tv_show_msg);
        tv_sure = holder.getView(R.id.tv_sure);
        tv_cancel = holder.getView(R.id.tv_cancel);


        // Labels that fail the check keep the layout's own text; for example buildDialog("t", "m")
        // keeps the default text on both buttons.
        if (Utils.isNotEmpty(title)) {
            tv_title.setText(title);
        }
        if (Utils.isNotEmpty(msg)) {
            tv_show_msg.setText(msg);
        }
        if (Utils.isNotEmpty(sure)) {
            tv_sure.setText(sure);
        }
        if (Utils.isNotEmpty(cancel)) {
            tv_cancel.setText(cancel);
        }

        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The listener runs before dismiss; if no listener is set, either button only closes the
        // dialog.
        if (id == R.id.tv_cancel) {
            if (twoBtnListener != null) {
                twoBtnListener.cancel();
            }
            dismiss();
        } else if (id == R.id.tv_sure) {
            if (twoBtnListener != null) {
                twoBtnListener.sure();
            }
            dismiss();
        }
    }

    public interface TwoBtnListener {
        void sure();

        void cancel();
    }

    /**
     * Package-private and may stay null; onClick checks for that.
     */
    TwoBtnListener twoBtnListener;

    public void setTwoBtnListener(TwoBtnListener twoBtnListener) {
        this.twoBtnListener = twoBtnListener;
    }
}
