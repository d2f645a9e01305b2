/*
 * Lets the user rename a file. bindView fills the title, the button texts and an edit field from
 * the arguments, preselecting the current name. Cancel closes the callback's dialog and this one.
 * Sure trims the input and refuses an empty name with a toast. Otherwise, when a callback is set,
 * it writes the name into the item's file bean, saves it with a new FileBeanHelper, refreshes the
 * adapter and closes both dialogs.
 */
package app.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.db.FileBeanHelper;
import com.ralveza.jalbevo.util.Utils;

import filelist.FileAdapter;
import filelist.FileItem;

public class EditNameDialog extends BaseDialog {

    public TextView titleView;

    public EditText editText;

    public TextView cancelView;

    public TextView sureView;

    /**
     * Both buttons cast this to FileItem.EditNameContext, so any other implementation makes them
     * throw.
     */
    public EditNameCallback callback;

    public interface EditNameCallback {
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.dialog_editname_layout;
    }

    @Override
    public final void bindView(ViewHolder viewHolder, BaseDialog baseDialog) {
        // Requires arguments, because getArguments() is used without a null check.
        String title = getArguments().getString("title");
        String msg = getArguments().getString("msg");
        String sure = getArguments().getString("sure");
        String cancel = getArguments().getString("cancel");
        titleView = viewHolder.findView(R.id.tv_title);
        editText = viewHolder.findView(R.id.edit_name);
        cancelView = viewHolder.findView(R.id.tv_cancel);
        sureView = viewHolder.findView(R.id.tv_sure);
        if (Utils.isNotEmpty(title)) {
            titleView.setText(title);
        }
        if (Utils.isNotEmpty(msg)) {
            editText.setText(msg);
            // Selecting all lets typing replace the old name in one step, both now and whenever
            // the field regains focus.
            editText.setSelectAllOnFocus(true);
            editText.selectAll();
        }
        if (Utils.isNotEmpty(sure)) {
            sureView.setText(sure);
        }
        if (Utils.isNotEmpty(cancel)) {
            cancelView.setText(cancel);
        }
        this.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                EditNameDialog editNameDialog = EditNameDialog.this;
                EditNameCallback editNameCallback = editNameDialog.callback;
                if (editNameCallback != null) {
                    ((FileItem.EditNameContext) editNameCallback).dialog.dismiss();
                }
                editNameDialog.dismiss();
            }
        });
        this.sureView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                EditNameDialog editNameDialog = EditNameDialog.this;
                String newName = editNameDialog.editText.getText().toString().trim();
                // Returns without dismissing so the user can correct the input; a name made only
                // of spaces counts as empty after the trim.
                if (Utils.isEmpty(newName)) {
                    Toast.makeText(editNameDialog.context, "请输入新名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                EditNameCallback editNameCallback = editNameDialog.callback;
                if (editNameCallback != null) {
                    FileItem.EditNameContext editNameContext = (FileItem.EditNameContext) editNameCallback;
                    FileBeanHelper fileBeanHelper = new FileBeanHelper();
                    FileItem fileItem = editNameContext.fileItem;
                    fileItem.fileBean.setName(newName);
                    // The bean is changed in memory before saving, so the adapter refresh below
                    // shows the new name.
                    fileBeanHelper.updateFileBean(fileItem.fileBean);
                    FileAdapter fileAdapter = fileItem.adapter;
                    fileAdapter.notifyDataSetChanged();
                    editNameContext.dialog.dismiss();
                    Toast.makeText(fileAdapter.context, "已更新!~", Toast.LENGTH_SHORT).show();
                }
                // With no callback the dialog still closes, but nothing is renamed or saved.
                editNameDialog.dismiss();
            }
        });
    }
}
