/*
 * Rename prompt built on BaseDialog. The title, the current name and optional button captions
 * travel in the arguments Bundle, and convertView fills the layout from them. Confirming hands the
 * trimmed, non-empty text to a TwoBtnListener and dismisses the dialog; cancelling notifies the
 * listener and dismisses.
 */
package com.ralveza.jalbevo.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.util.Utils;

public class EditNameDialog extends BaseDialog {

    /**
     * The shorter overloads pass empty captions, which leave the layout's own button text in
     * place.
     */
    public static EditNameDialog buildDialog(String title,String msg) {
        return buildDialog(title, msg, "");
    }

    public static EditNameDialog buildDialog(String title,String msg,String sure) {
        return buildDialog(title, msg, sure, "");
    }

    public static EditNameDialog buildDialog(String title,String msg,String sure,String cancel) {
        EditNameDialog dialog = new EditNameDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("msg", msg);
        args.putString("sure", sure);
        args.putString("cancel", cancel);
        // The values go through setArguments, so they are restored if the fragment is recreated.
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseDialog dialog) {

        String title =  getArguments().getString("title");
        String msg =  getArguments().getString("msg");
        String sure =  getArguments().getString("sure");
        String cancel =  getArguments().getString("cancel");

        tv_title = holder.getView(R.id.tv_title);
        edit_name = holder.getView(R.id.edit_name);
        tv_cancel = holder.getView(R.id.tv_cancel);
        tv_sure = holder.getView(R.id.tv_sure);

        if (Utils.isNotEmpty(title))
            tv_title.setText(title);

        // The current name is prefilled and fully selected, so typing replaces it.
        if (Utils.isNotEmpty(msg)){
            edit_name.setText(msg);
            edit_name.setSelectAllOnFocus(true);
            edit_name.selectAll();
        }

        if (Utils.isNotEmpty(sure))
            tv_sure.setText(sure);

        if (Utils.isNotEmpty(cancel))
            tv_cancel.setText(cancel);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (twoBtnListener!=null) {
                    twoBtnListener.cancel();
                }
                dismiss();
            }
        });


        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String newName = edit_name.getText().toString().trim();
                // The input is trimmed first, so a name made only of spaces is rejected; the
                // dialog then stays open and the listener is not called.
                if (Utils.isEmpty(newName)) {
                    Toast.makeText(mContext,"请输入新名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (twoBtnListener!=null) {
                    twoBtnListener.sure(newName);
                }
                dismiss();
            }
        });
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_editname_layout;
    }

    private TextView tv_title;
    private EditText edit_name;
    private TextView tv_cancel;
    private TextView tv_sure;
    private TwoBtnListener twoBtnListener;

    /**
     * The listener is optional: both buttons still dismiss the dialog when none is set.
     */
    public void setTwoBtnListener(TwoBtnListener twoBtnListener) {
        this.twoBtnListener = twoBtnListener;
    }

    public interface TwoBtnListener{
        public void cancel();
        public void sure(String newName);
    }
}
