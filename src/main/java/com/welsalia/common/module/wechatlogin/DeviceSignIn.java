package com.welsalia.common.module.wechatlogin;

import android.content.Context;

import com.welsalia.common.data.bean.LoginChannel;
import com.welsalia.common.data.bean.SignInAccount;
import com.welsalia.common.util.DeviceId;

import java.util.Locale;

/**
 * Stands in for the WeChat and QQ sign-in SDKs, which are not part of this build: instead of
 * asking the WeChat/QQ app, it answers with this device's account at the chosen service. The
 * account is then stored by the app's server like any other (CommonApi.login).
 */
public class DeviceSignIn {

    public static SignInAccount signIn(Context context, LoginChannel channel) {
        String deviceId = DeviceId.get(context);
        String openId = channel.name().toLowerCase(Locale.ROOT) + "_" + deviceId;
        String tail = deviceId.length() > 4 ? deviceId.substring(deviceId.length() - 4) : deviceId;
        String nickName = (channel == LoginChannel.QQ ? "QQ用户" : "微信用户") + tail;
        return new SignInAccount(channel, openId, nickName, "");
    }
}
