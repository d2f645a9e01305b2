/*
 * Shows a close button and three text options. Each option tap closes the dialog and then calls
 * the matching OptionListener method, while the close button only dismisses. setListener has to be
 * called before any option can be tapped, because the listener is called directly.
 */
package com.ralveza.jalbevo.module.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.module.base.BaseDialog;
import com.ralveza.jalbevo.module.base.ViewHolder;

public class SelectWayDialog extends BaseDialog implements View.OnClickListener {

    private ImageView closeButton;
    private TextView firstOption;
    private TextView thirdOption;
    private TextView secondOption;
    private OptionListener listener;

    /**
     * Takes no parameters; an empty arguments Bundle is attached.
     */
    public static SelectWayDialog newInstance() {
        Bundle args = new Bundle();
        SelectWayDialog dialog = new SelectWayDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {

        closeButton = holder.findView(R.id.btn_close);
        firstOption = holder.findView(R.id.tv_1);
        thirdOption = holder.findView(R.id.tv_3);
        secondOption = holder.findView(R.id.tv_2);

        closeButton.setOnClickListener(this);

        firstOption.setOnClickListener(this);
        thirdOption.setOnClickListener(this);
        secondOption.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each option calls dismiss() first and notifies the listener second. tv_2 maps to
        // onSecondOption and tv_3 to onThirdOption, whatever order the views are bound in.
        if (id == R.id.btn_close) {
            dismiss();
        } else if (id == R.id.tv_1) {
            dismiss();
            listener.onFirstOption();
        } else if (id == R.id.tv_3) {
            dismiss();
            listener.onThirdOption();
        } else if (id == R.id.tv_2) {
            dismiss();
            listener.onSecondOption();
        }
    }

    @Override
    public int getLayoutId() {
        return 2131558569;
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    public interface OptionListener {
        void onFirstOption();

        void onSecondOption();

        void onThirdOption();
    }

}
