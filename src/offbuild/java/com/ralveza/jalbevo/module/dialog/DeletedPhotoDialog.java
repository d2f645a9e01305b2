/*
 * Shows a delete-confirmation dialog made through newInstance; BaseDialog inflates
 * item_deleted_photo and calls convertView from onCreateView to wire its two buttons.
 */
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


    private TextView deleteButton;
    private TextView cancelButton;

    public static DeletedPhotoDialog newInstance() {
        DeletedPhotoDialog dialog = new DeletedPhotoDialog();
        // The bundle is empty, but setting it means getArguments returns a bundle rather than
        // null, also after the fragment is recreated.
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        deleteButton = holder.findView(R.id.txt_delete);
        cancelButton = holder.findView(R.id.txt_cancel);
        // Read once at bind time, so clickListener must be set before show().
        deleteButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button has this listener, so other ids never arrive here.
        if (v.getId() == R.id.txt_cancel) {
            dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_deleted_photo;
    }

}
