/*
 * Shows a member offer with a discounted price, a struck-through original price, and a countdown
 * that dismisses the dialog when it ends. The remaining time is read from CountdownPrefs when the
 * view is built and written back by saveAndClose, so the count carries across showings.
 * setGoodInfo must be called before the view is created, or the prices and timer are skipped. Back
 * and close both go to the host's clickListener.
 */
package com.ralveza.jalbevo.module.dialog;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsalia.common.data.bean.GoodInfo;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.common.CountdownPrefs;
import com.ralveza.jalbevo.module.base.BaseDialog;
import com.ralveza.jalbevo.module.base.ViewHolder;
import com.ralveza.jalbevo.utils.TimeUtils;
import com.ralveza.jalbevo.utils.ValueCheck;

import log.LogUtil;

public class MemberCountdownDialog extends BaseDialog {

    private TextView countdownText;
    private ImageView backButton;
    private ImageView closeButton;
    private TextView priceText;
    private TextView originalPriceText;

    /**
     * In milliseconds; one hour until convertView replaces it, then updated on every tick.
     */
    private long remainingTime = 60 * 60 * 1000;
    private GoodInfo goodInfo;

    public static MemberCountdownDialog newInstance() {
        MemberCountdownDialog countdownDialog = new MemberCountdownDialog();
        Bundle bundle = new Bundle();
        countdownDialog.setArguments(bundle);
        return countdownDialog;
    }

    public void setGoodInfo(GoodInfo goodInfo) {
        this.goodInfo = goodInfo;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        countdownText = holder.findView(R.id.txt_time);
        backButton = holder.findView(R.id.img_back);
        closeButton = holder.findView(R.id.img_close_waifa);
        priceText = holder.findView(R.id.txt_price);
        originalPriceText = holder.findView(R.id.txt_originprice);

        backButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);

        if (goodInfo != null) {
            // A missing reduction counts as 0; real price 30.0 with reduction 10.0 shows "20.0".
            double reducedPrice = ValueCheck.isEmpty(goodInfo.getReducedPrice()) ? 0 : goodInfo.getReducedPrice();
            priceText.setText(String.valueOf(goodInfo.getRealPrice() - reducedPrice));
            originalPriceText.setText("原价：" + goodInfo.getOriginalPrice());
            originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            long time = CountdownPrefs.INSTANCE.getRemainingSeconds(context);
            // The stored value is in seconds; 0 or less falls back to the goods' limit time, also
            // taken as seconds. For example, a stored 125 gives 125000 ms.
            remainingTime = time <= 0 ? goodInfo.getLimitTime() * 1000 : time * 1000;
            // Skips a second timer if the view is rebuilt on the same instance.
            if (timer == null) {
                startCountdown(remainingTime);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_activity_count_down;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 倒计时器
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private CountDownTimer timer = null;
    private void startCountdown(long time) {
        // Ticks every 30 ms, each tick storing the remaining milliseconds and showing them
        // formatted.
        timer = new CountDownTimer(time, 30) {

            @Override
            public void onTick(long millisUntilFinished) {
                remainingTime = millisUntilFinished;
                countdownText.setText(TimeUtils.formatTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                LogUtil.e("==onFinish==");
                dismiss();
            }
        }.start();
    }


    public void saveAndClose() {
        // Stores whole seconds, dropping the remainder: 125999 ms saves 125. A saved 0 makes the
        // next showing restart from the limit time.
        if (remainingTime > 0) {
            CountdownPrefs.INSTANCE.setRemainingSeconds(context, remainingTime / 1000);
        }else {
            CountdownPrefs.INSTANCE.setRemainingSeconds(context, 0);
        }
        dismiss();
    }

}
