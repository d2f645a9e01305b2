/*
 * A modal dialog with a title, a hinted text field and cancel and confirm buttons, which passes
 * the user's choice to a PublicEditDialogInterface and then closes.
 */
package com.welsalia.comm.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welsalia.comm.R;
import com.welsalia.comm.myinterface.PublicEditDialogInterface;
import com.welsalia.comm.util.ToastUtil;

public class EditDialog extends Dialog {

    /**
     * editDialogInterface must not be null, because both buttons call it without a check.
     */
    public EditDialog(Context context, String title, String hint, PublicEditDialogInterface editDialogInterface) {
        super(context, R.style.mydialog);
        setContentView(R.layout.dialog_public_editlayout);
        TextView tvTitle = findViewById(R.id.tv_dialog_title);
        EditText edtContent = findViewById(R.id.edt_content);

        edtContent.setHint(hint);

        tvTitle.setText(title);

        findViewById(R.id.tv_dialog_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before the dialog is dismissed.
                editDialogInterface.cancleClick();
                dismiss();
            }
        });
        findViewById(R.id.tv_dialog_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only non-empty text is passed on, and whitespace-only text counts as non-empty.
                // Empty input shows a centered toast and leaves the dialog open.
                if(!edtContent.getText().toString().isEmpty()){
                    editDialogInterface.enterClick(edtContent.getText().toString());
                    dismiss();
                }else{
                    ToastUtil.showShortToastCenter(context,"输入内容不能为空");
                }
            }
        });
    }
}
