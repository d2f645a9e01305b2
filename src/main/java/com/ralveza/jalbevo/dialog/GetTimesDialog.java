/*
 * Shows the reward dialog for extra save counts. It reads the free count and the ad-watch target
 * from AdOptionUtil, and shows the number of ads already watched, which comes from the "num"
 * argument or later from setDoubleReceiveInfo. Taps on the direct and double receive buttons are
 * passed to the caller's callback. Close and the VIP link are handled inside the dialog.
 * setDoubleReceiveInfo only has an effect after convertView has bound the views.
 */
package com.ralveza.jalbevo.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsalia.common.util.AdOptionUtil;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.activity.VipPayActivity;

import java8.util.Optional;

/**
 * 领取保存次数的对话框
 */
public class GetTimesDialog extends BaseDialog implements View.OnClickListener {

    private ImageView iv_close;
    private LinearLayout ll_go_to_vip;
    private TextView tv_get_times,tv_btn_receive,tv_double_receive;  //可获得几次，直接领取，翻倍领取
    private RelativeLayout layout_double_receive;
    private int mAdTimes;  //翻倍领取要看广告的次数
    private int mFreeTimes; //免费获得的保存次数

    public interface onReceiveCallBack {
        void directReceive();
        void doubleReceive();
    }
    private onReceiveCallBack callBack = null;

    /**
     * The count is stored under "num" and read back in convertView as ads watched so far; for
     * example num 1 with watch_ad_times 3 shows "翻倍领取(1/3)".
     */
    public static GetTimesDialog buildDialog(int num) {
        GetTimesDialog dialog = new GetTimesDialog();
        Bundle args = new Bundle();
        args.putInt("num", num);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_get_times;
    }


    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        Bundle bundle = getArguments();

        tv_get_times = holder.getView(R.id.tv_get_times);
        tv_btn_receive = holder.getView(R.id.tv_btn_receive);
        tv_double_receive = holder.getView(R.id.tv_double_receive);

        // The Optional turns a null option value into 0 before it is unboxed into the int field,
        // so a missing "free_times" shows "×0".
        mFreeTimes = Optional.ofNullable(AdOptionUtil.INSTANCE.adNumValue("free_times")).orElse(0);
        tv_get_times.setText("恭喜获得保存次数×" + mFreeTimes);



        layout_double_receive = holder.getView(R.id.layout_double_receive);
        mAdTimes = Optional.ofNullable(AdOptionUtil.INSTANCE.adNumValue("watch_ad_times")).orElse(0);
        tv_double_receive = holder.getView(R.id.tv_double_receive);
        // Without arguments the watched count is shown as 0 against the same target.
        if (bundle != null) {
            int num = bundle.getInt("num");
            tv_double_receive.setText("翻倍领取(" + num + "/" + mAdTimes +")");
        }else {
            tv_double_receive.setText("翻倍领取(0/" + mAdTimes + ")");
        }

        iv_close = holder.getView(R.id.iv_close);
        ll_go_to_vip = holder.getView(R.id.ll_go_to_vip);

        initEvent();

    }

    /**
     * 设置翻倍领取已看广告的次数
     */
    public void setDoubleReceiveInfo(int num) {
        // Before convertView runs the view is still null, so the call is ignored; mAdTimes is also
        // still 0 until then.
        if (tv_double_receive != null) {
            tv_double_receive.setText("翻倍领取(" + num + "/" + mAdTimes + ")");
        }
    }
    private void initEvent() {
        iv_close.setOnClickListener(this);
        tv_btn_receive.setOnClickListener(this);
        layout_double_receive.setOnClickListener(this);
        ll_go_to_vip.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both receive taps leave the dialog open, so any closing is up to the callback; with no
        // callback set these taps do nothing.
        int id = view.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_btn_receive) {
            if (callBack != null) {
                callBack.directReceive();
            }
        } else if (id == R.id.layout_double_receive) {
            if (callBack != null) {
                callBack.doubleReceive();
            }
        } else if (id == R.id.ll_go_to_vip) {
            // Uses mContext from BaseDialog; the payment screen is started first and this dialog
            // is closed after it.
            startActivity(new Intent(mContext, VipPayActivity.class));

            dismiss();
        }
    }

    /**
     * Replaces any earlier callback; passing null turns the receive buttons into no-ops.
     */
    public void setOnReceiveCallBack(onReceiveCallBack onReceiveCallBack) {
        this.callBack = onReceiveCallBack;
    }


}
