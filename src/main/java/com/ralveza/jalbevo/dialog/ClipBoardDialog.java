/*
 * Shows a clipboard prompt with two buttons, both wired to the single clickListener held by the
 * base dialog.
 */
package com.ralveza.jalbevo.dialog;

import android.os.Bundle;

import com.ralveza.jalbevo.R;

/*
 * 剪切板提示框
 */
public class ClipBoardDialog extends BaseDialog
{
    /**
     * 对话框创建
     *
     * @return ClipBoardDialog
     */
    public static ClipBoardDialog buildDialog()
    {
        ClipBoardDialog dialog = new ClipBoardDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }


    @Override
    public int setUpLayoutId()
    {
        return R.layout.dialog_clipboard_layout;
    }


    @Override
    public void convertView(final ViewHolder holder, final BaseDialog dialog)
    {

        // The shared listener has to tell the buttons apart by view id, and it must be set before
        // the view is created, because it is read only here.
        holder.getView(R.id.tv_btn_analysis)
                .setOnClickListener(clickListener);
        holder.getView(R.id.tv_btn_cancel)
                .setOnClickListener(clickListener);
    }
}
