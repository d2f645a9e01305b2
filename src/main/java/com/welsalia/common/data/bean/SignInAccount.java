package com.welsalia.common.data.bean;

/**
 * What a sign-in service (WeChat, QQ) hands back: the account's id at that service and its
 * public profile. The server turns it into a User and a token.
 */
public class SignInAccount {

    private final LoginChannel channel;
    private final String openId;
    private final String nickName;
    private final String avatarUrl;

    public SignInAccount(LoginChannel channel, String openId, String nickName, String avatarUrl) {
        this.channel = channel;
        this.openId = openId;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
    }

    public LoginChannel getChannel() {
        return channel;
    }

    public String getOpenId() {
        return openId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
