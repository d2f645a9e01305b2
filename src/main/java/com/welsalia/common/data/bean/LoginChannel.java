package com.welsalia.common.data.bean;

/**
 * Sign-in services the login screen can offer. The names travel in the "login_channel_list"
 * extra and in the login request, so renaming a constant changes both.
 */
public enum LoginChannel {
    WECHAT,
    QQ
}
