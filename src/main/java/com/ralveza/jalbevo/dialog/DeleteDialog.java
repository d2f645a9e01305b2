/*
 * Plain Dialog that asks the user to confirm a delete and forwards each button to a
 * DialogDeleteAction callback. The constructor sets up the layout, the outside-touch rule and the
 * window size, so the dialog is ready as soon as it is built.
 */
package com.ralveza.jalbevo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.ralveza.jalbevo.R;

public class DeleteDialog extends Dialog {

    private Button btnCancel;
    private Button btnConfirm;
    private DeleteDialog.DialogDeleteAction action;

    //回调接口
    public interface DialogDeleteAction{
        public void onClickCancel();
        public void onClickConfirm();
    }

    /**
     * Set this before showing the dialog: the buttons call the action without a null check and do
     * not dismiss the dialog, so the callback must do that.
     */
    public void setDialogSetAction(DeleteDialog.DialogDeleteAction action){
        this.action = action;
    }

    public DeleteDialog(Activity context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView(){
        setContentView(R.layout.dialog_delete);
        setCanceledOnTouchOutside(false);
        btnCancel = findViewById(R.id.btn_cancel);
        btnConfirm = findViewById(R.id.btn_confirm);

        //调整dialog背景大小
        WindowManager.LayoutParams p = this.getWindow().
                getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width is 70% of the display width, truncated; for example, 1080 px gives 756 px.
        p.width = (int) (this.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.7);
        this.getWindow().setAttributes(p);

        this.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                action.onClickCancel();
            }
        });

        this.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                action.onClickConfirm();
            }
        });
    }
}
