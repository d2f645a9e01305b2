/*
 * Shows a two-button rating prompt built on BaseDialog. getLayoutRes supplies the layout, and
 * bindView finds both buttons in the ViewHolder. The left button opens FeedbackActivity, and the
 * right one passes the activity to AppUtils.openAppStore. Both close the dialog afterwards.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.activity.FeedbackActivity;

import app.util.AppUtils;

public class RateDialog extends BaseDialog implements View.OnClickListener {

    public TextView leftButton;

    public TextView rightButton;

    @Override
    public final int getLayoutRes() {
        return R.layout.dialog_zan_layout;
    }

    @Override
    public final void bindView(ViewHolder viewHolder, BaseDialog baseDialog) {
        leftButton = viewHolder.findView(R.id.tv_left_btn);
        rightButton = viewHolder.findView(R.id.tv_right_btn);
        // The dialog itself handles both clicks, so onClick tells the buttons apart by view id.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Either button closes the dialog after its action runs.
        switch (view.getId()) {
            case R.id.tv_left_btn:
                // context is the one stored in onAttach.
                startActivity(new Intent(this.context, FeedbackActivity.class));
                break;
            case R.id.tv_right_btn:
                AppUtils.openAppStore(getActivity());
                break;
        }
        dismiss();
    }
}
