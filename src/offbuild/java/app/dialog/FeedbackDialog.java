/*
 * Shows the feedback layout with report, complaint and cancel buttons; report and complaint go to
 * the shared clickListener.
 */
package app.dialog;

import android.widget.TextView;

import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.z_2;
import com.ralveza.jalbevo.R;

public class FeedbackDialog extends BaseDialog {

    /**
     * Equals the value for which BaseDialog.onStart skips setWindowAnimations.
     */
    public static final int NO_ANIM = 0;

    public TextView reportView;

    public TextView complaintView;

    public TextView cancelView;

    @Override
    public final int getLayoutRes() {
        return R.layout.dialog_feedback;
    }

    @Override
    public final void bindView(ViewHolder viewHolder, BaseDialog baseDialog) {
        reportView = viewHolder.findView(R.id.tv_btn_report);
        complaintView = viewHolder.findView(R.id.tv_btn_complaint);
        cancelView = viewHolder.findView(R.id.tv_btn_cancel);
        // clickListener is read at bind time, so it must be assigned before the view is created.
        reportView.setOnClickListener(clickListener);
        complaintView.setOnClickListener(clickListener);
        cancelView.setOnClickListener(new z_2(this, 9));
    }
}
