/*
 * Shows a title, a message and two buttons whose texts come from the "title", "msg", "sure" and
 * "cancel" arguments, keeping the layout's defaults for empty ones. Cancel just closes the dialog.
 * When a callback is set, sure treats it as an AccountManagerCallback: it logs the user out,
 * broadcasts a logout event, shows a toast and finishes the callback's activity before closing.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import com.welsalia.comm.eventbus.BaseEvent;
import com.welsalia.comm.eventbus.BusEntity;
import com.welsalia.comm.eventbus.EventBusUtils;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.util.KotlinUtils;
import com.ralveza.jalbevo.util.Utils;

import app.jalbevo.callback.AccountManagerCallback;
import com.welsalia.comm.util.ToastUtil;

public class TwoButtonDialog extends BaseDialog implements View.OnClickListener {

    public TextView titleView;

    public TextView messageView;

    public TextView sureView;

    public TextView cancelView;

    /**
     * When set, this must be an AccountManagerCallback, because the sure branch casts it to that
     * type.
     */
    public TwoButtonCallback callback;

    public interface TwoButtonCallback {
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.dialog_common_twobtn;
    }

    @Override
    public final void bindView(ViewHolder viewHolder, BaseDialog baseDialog) {
        // getArguments() is used without a null check, so the dialog must be created with
        // arguments.
        String title = getArguments().getString("title");
        String message = getArguments().getString("msg");
        String sure = getArguments().getString("sure");
        String cancel = getArguments().getString("cancel");
        titleView = viewHolder.findView(R.id.tv_title);
        messageView = viewHolder.findView(R.id.tv_show_msg);
        sureView = viewHolder.findView(R.id.tv_sure);
        cancelView = viewHolder.findView(R.id.tv_cancel);
        if (Utils.isNotEmpty(title)) {
            titleView.setText(title);
        }
        if (Utils.isNotEmpty(message)) {
            messageView.setText(message);
        }
        if (Utils.isNotEmpty(sure)) {
            sureView.setText(sure);
        }
        if (Utils.isNotEmpty(cancel)) {
            cancelView.setText(cancel);
        }
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // cancelling only closes the dialog
                break;
            case R.id.tv_sure:
                if (callback != null) {
                    AccountManagerCallback accountManagerCallback = (AccountManagerCallback) callback;
                    KotlinUtils.INSTANCE.logout();
                    EventBusUtils.sendEvent(new BaseEvent<>(BusEntity.User_Logout));
                    // The toast text depends on the callback's confirmed flag.
                    ToastUtil.showShortToast(accountManagerCallback.confirmed ? accountManagerCallback.activity.baseActivity : accountManagerCallback.activity.baseActivity, accountManagerCallback.confirmed ? "已注销" : "已退出登录");
                    accountManagerCallback.activity.finish();
                    break;
                }
                break;
            default:
                // Clicks from any other view return early, so the dialog stays open.
                return;
        }
        // Reached for both buttons, whether or not a callback was set.
        dismiss();
    }
}
