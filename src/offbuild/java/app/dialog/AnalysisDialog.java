/*
 * Shows the clipboard layout and routes both of its buttons to the shared clickListener, which
 * must be set before the view is created.
 */
package app.dialog;

import com.ralveza.jalbevo.R;

public class AnalysisDialog extends BaseDialog {

    @Override
    public final int getLayoutRes() {
        return R.layout.dialog_clipboard_layout;
    }

    @Override
    public final void bindView(ViewHolder viewHolder, BaseDialog baseDialog) {
        viewHolder.findView(R.id.tv_btn_analysis).setOnClickListener(clickListener);
        viewHolder.findView(R.id.tv_btn_cancel).setOnClickListener(clickListener);
    }
}
