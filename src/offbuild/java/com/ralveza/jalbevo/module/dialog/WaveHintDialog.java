/*
 * Shows a hint dialog that takes no arguments and closes only through its close image. convertView
 * attaches onClick to that image, and onClick dismisses the dialog when the click comes from
 * iv_close.
 */
package com.ralveza.jalbevo.module.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.module.base.BaseDialog;
import com.ralveza.jalbevo.module.base.ViewHolder;

public class WaveHintDialog extends BaseDialog implements View.OnClickListener {

    private ImageView closeButton;

    public static WaveHintDialog newInstance() {
        WaveHintDialog dialog = new WaveHintDialog();
        Bundle args = new Bundle();
        // Sets an empty Bundle, so getArguments returns a Bundle rather than null.
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        closeButton = holder.findView(R.id.iv_close);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.wave_hint_dialog;
    }
}
