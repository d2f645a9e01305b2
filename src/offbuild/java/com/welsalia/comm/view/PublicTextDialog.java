/*
 * Shows a fixed title and message with cancel and confirm buttons and reports the choice through
 * PublicTextDialogInterface. Both strings are set once in the constructor, so the text cannot
 * change after the dialog is built.
 */
package com.welsalia.comm.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welsalia.comm.R;
import com.welsalia.comm.myinterface.PublicTextDialogInterface;

/**
 * Title-and-message dialog. Each button calls its callback first and then dismisses, with no input
 * check.
 */
public class PublicTextDialog extends Dialog {

    public PublicTextDialog(Context context, String title,String text, PublicTextDialogInterface textDialogInterface) {
        super(context, R.style.mydialog);
        setContentView(R.layout.dialog_public_text_layout);
        TextView tvTitle = findViewById(R.id.tv_dialog_title);
        TextView tvContent = findViewById(R.id.tv_dialog_content);

        tvTitle.setText(title);
        tvContent.setText(text);

        findViewById(R.id.tv_dialog_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, so the listener still sees the dialog on
                // screen.
                textDialogInterface.cancleClick();
                dismiss();
            }
        });
        findViewById(R.id.tv_dialog_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm takes no input, so the callback receives no arguments and the dialog
                // closes on every tap.
                textDialogInterface.enterClick();
                dismiss();
            }
        });
    }
}
