/*
 * Picks the user agreement and privacy policy links by the channel name AhzyLib reports for this
 * build. Both methods share one mapping, with any null or unlisted channel falling back to the
 * test links.
 */
package com.ralveza.jalbevo.util;

import android.content.Context;

import com.welsalia.comm.net.Url;
import com.welsalia.common.AhzyLib;

/**
 * The user agreement and privacy policy pages of the store channel this package was built for;
 * unknown channels get the test pair.
 */
public class AgreementUrls {

    public static String getUserAgreementUrl(Context context) {
        String channel = AhzyLib.INSTANCE.getUmengChannel(context);
        // A switch on a null String throws NullPointerException, so the missing channel is handled
        // before it.
        if (channel == null) {
            return Url.testUserUlr;
        }
        // Names match exactly and by case, so "Huawei" gets the test link.
        switch (channel) {
            case "huawei":
                return Url.huaweiUserUlr;
            case "xiaomi":
                return Url.xiaomiUserUlr;
            case "oppo":
                return Url.oppoUserUlr;
            case "vivo":
                return Url.vivoUserUlr;
            case "qq":
                return Url.qqUserUlr;
            case "baidu":
                return Url.baiduUserUlr;
            default:
                return Url.testUserUlr;
        }
    }

    /**
     * Keep these cases in step with getUserAgreementUrl, so each channel gets its matching pair of
     * pages.
     */
    public static String getPrivacyPolicyUrl(Context context) {
        String channel = AhzyLib.INSTANCE.getUmengChannel(context);
        if (channel == null) {
            return Url.testPrivacyUrl;
        }
        switch (channel) {
            case "huawei":
                return Url.huaweiPrivacyUrl;
            case "xiaomi":
                return Url.xiaomiPrivacyUrl;
            case "oppo":
                return Url.oppoPrivacyUrl;
            case "vivo":
                return Url.vivoPrivacyUrl;
            case "qq":
                return Url.qqPrivacyUrl;
            case "baidu":
                return Url.baiduPrivacyUrl;
            default:
                return Url.testPrivacyUrl;
        }
    }
}
