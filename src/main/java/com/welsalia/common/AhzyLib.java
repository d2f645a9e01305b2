package com.welsalia.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.welsalia.common.data.bean.GoodInfo;
import com.welsalia.common.data.bean.PayChannel;
import com.welsalia.common.data.bean.User;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * Entry of the account and commerce library: who is logged in, VIP state, the packaging channel,
 * and buying goods. Purchases create the order on the server and then ask the server whether it
 * was paid; the payment apps (Alipay, WeChat Pay) are not part of this build, so an order stays
 * unpaid unless the server has recorded a payment. Callbacks arrive on a background thread.
 */
public final class AhzyLib {

    public static final AhzyLib INSTANCE = new AhzyLib();

    private static final String TAG = "AhzyLib";
    /** errorCode of a purchase the server reports as not paid (the user did not pay). */
    public static final int CODE_NOT_PAID = -2;
    /** errorCode of a purchase that failed on the way (network, server). */
    public static final int CODE_FAILED = -1;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private AhzyLib() {
    }

    /**
     * @return the logged-in user, or null
     */
    public User getUserInfo(Context context) {
        return UserManager.getUserInfo(context);
    }

    public boolean isLogin(Context context) {
        return UserManager.isLogin(context);
    }

    public boolean userIsVip(Context context) {
        return UserManager.isVip(context);
    }

    /**
     * @return the packaging channel from the manifest's UMENG_CHANNEL meta-data, or null
     */
    public String getUmengChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object channel = meta == null ? null : meta.get("UMENG_CHANNEL");
            return channel == null ? null : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Buys a good: creates the order, then reports whether the server has it as paid.
     * callback(success, errorCode, msg).
     */
    public void pay(Context context, PayChannel payChannel, String goodId, Double realPrice,
                    Function3<Boolean, Integer, String, Unit> callback) {
        Context app = context.getApplicationContext();
        executor.execute(() -> {
            try {
                String orderId = CommonApi.createOrder(app, goodId, payChannel, realPrice == null ? 0 : realPrice, null, "PAY");
                reportPaid(app, orderId, callback);
            } catch (Exception e) {
                Log.e(TAG, "pay: " + e);
                callback.invoke(false, CODE_FAILED, String.valueOf(e.getMessage()));
            }
        });
    }

    /**
     * Opens an Alipay renewal agreement for a good. On success the record id is handed back, to
     * be checked later with CommonApi.querySignResult. callback(success, recordId, errorCode, msg).
     */
    public void applyAlipaySign(Activity activity, String goodId, Double realPrice, Double discountPrice,
                                Function4<Boolean, Long, Integer, String, Unit> callback) {
        Context app = activity.getApplicationContext();
        executor.execute(() -> {
            try {
                long recordId = CommonApi.applyAlipaySign(app, goodId,
                        realPrice == null ? 0 : realPrice, discountPrice == null ? 0 : discountPrice);
                callback.invoke(true, recordId, 0, "");
            } catch (Exception e) {
                Log.e(TAG, "applyAlipaySign: " + e);
                callback.invoke(false, 0L, CODE_FAILED, String.valueOf(e.getMessage()));
            }
        });
    }

    /**
     * Pays a renewal good at its discount price through Alipay. callback(success, errorCode, msg).
     */
    public void applyAlipayPaySign(Activity activity, GoodInfo goodInfo,
                                   Function3<Boolean, Integer, String, Unit> callback) {
        Context app = activity.getApplicationContext();
        executor.execute(() -> {
            try {
                double price = goodInfo.getDiscountPrice() != null ? goodInfo.getDiscountPrice() : goodInfo.getRealPrice();
                String orderId = CommonApi.createOrder(app, goodInfo.getId(), PayChannel.ALIPAY, price,
                        goodInfo.getDiscountPrice(), "ALIPAY_RENEWAL");
                reportPaid(app, orderId, callback);
            } catch (Exception e) {
                Log.e(TAG, "applyAlipayPaySign: " + e);
                callback.invoke(false, CODE_FAILED, String.valueOf(e.getMessage()));
            }
        });
    }

    private void reportPaid(Context context, String orderId, Function3<Boolean, Integer, String, Unit> callback)
            throws Exception {
        if (CommonApi.queryOrderPaid(context, orderId)) {
            // The membership changed on the server: keep the stored user in step.
            CommonApi.queryUserInfo(context);
            callback.invoke(true, 0, "");
        } else {
            callback.invoke(false, CODE_NOT_PAID, "未支付");
        }
    }
}
