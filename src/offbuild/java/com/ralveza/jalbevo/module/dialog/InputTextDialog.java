/*
 * Text-entry dialog in which the cancel button dismisses it here. Confirm, title, hint and clear
 * all go to the host's clickListener, which must be set before the view is created. A TextWatcher
 * keeps a "length/limit" counter current and trims input past the limit, showing a toast.
 */
package com.ralveza.jalbevo.module.dialog;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.module.base.BaseDialog;
import com.ralveza.jalbevo.module.base.ViewHolder;

public class InputTextDialog extends BaseDialog implements View.OnClickListener {

    private TextView cancelButton;
    private TextView confirmButton;

    private TextView titleView;
    private TextView hintView;
    private TextView clearView;
    private EditText inputEdit;
    private TextView countText;

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        cancelButton = holder.findView(R.id.txt_cancel);
        confirmButton = holder.findView(R.id.txt_confirm);

        titleView = holder.findView(R.id.txt_title);
        hintView = holder.findView(R.id.txt_edit_hint);
        clearView = holder.findView(R.id.txt_clear);
        inputEdit = holder.findView(R.id.edit_text);
        countText = holder.findView(R.id.txt_count);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(clickListener);
        titleView.setOnClickListener(clickListener);
        hintView.setOnClickListener(clickListener);
        clearView.setOnClickListener(clickListener);
        // Editable.length() counts UTF-16 chars, so the limit is in chars, not in visible
        // characters.
        int maxNum = 10000;//最大字数
        inputEdit.addTextChangedListener(new TextWatcher() {
            private int selectionEnd;
            private int selectionStart;

            @SuppressLint("ShowToast")
            @Override
            public void afterTextChanged(Editable s) {
                // Editing s inside this callback runs the watcher again on the shortened text,
                // which rewrites the counter to the trimmed length.
                countText.setText(s.length() + "/" + maxNum);
                selectionStart = inputEdit.getSelectionStart();
                selectionEnd = inputEdit.getSelectionEnd();
                boolean overLimit = s.length() > maxNum;
                if (overLimit) {
                    // Removes from one char before the cursor to the selection end. For example,
                    // typing one char at length 10000 leaves the cursor at 10001, so range 10000
                    // to 10001 is deleted and the length returns to 10000.
                    s.delete(selectionStart - 1, selectionEnd);
                    inputEdit.setSelection(Math.min(selectionStart - 1, s.length()));
                }
                if (overLimit) {
                    Toast.makeText(context, "最多只能输入" + maxNum + "个汉字~", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_cancel) {
            dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_edit_text;
    }

}
