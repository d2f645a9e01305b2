package com.ralveza.jalbevo.module.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.module.base.BaseDialog;
import com.ralveza.jalbevo.module.base.ViewHolder;

/**
 * Delete confirmation. txt_delete forwards to the caller's clickListener; txt_cancel only
 * dismisses.
 */
public class DeletedPhotoDialog extends BaseDialog  implements View.OnClickListener {


    private TextView cancelButton;
    private TextView confirmButton;

    public static DeletedPhotoDialog newInstance() {
        DeletedPhotoDialog camInsDialog = new DeletedPhotoDialog();
        Bundle bundle = new Bundle();
        camInsDialog.setArguments(bundle);
        return camInsDialog;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        // cancelButton holds txt_delete and confirmButton holds txt_cancel; the ids, not the field
        // names, decide behaviour.
        cancelButton = holder.findView(R.id.txt_delete);
        confirmButton = holder.findView(R.id.txt_cancel);
        // Read once at bind time, so clickListener must be set before show().
        cancelButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_cancel) {
            dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_deleted_photo;
    }

}
