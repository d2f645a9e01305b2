/*
 * Holds the signed-in account's fields with plain getters and setters and no logic; every field is
 * a String except the boolean member flag.
 */
package com.welsalia.common.data.bean;

/**
 * The signed-in account as the server returns it. mStatus is the member (VIP) flag and
 * expireTime its end, formatted "yyyy-MM-dd HH:mm:ss".
 */
public class User {

    private String id;
    private String nickName;
    private String avatarUrl;
    /**
     * Kept as a String, not a LoginChannel, so a comparison needs LoginChannel.name() or valueOf,
     * and valueOf throws on a name the enum lacks.
     */
    private String loginChannel;
    /**
     * Defaults to false, so a User whose flag was never set counts as not a member.
     */
    private boolean mStatus;
    private String expireTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getLoginChannel() {
        return loginChannel;
    }

    public void setLoginChannel(String loginChannel) {
        this.loginChannel = loginChannel;
    }

    public boolean getMStatus() {
        return mStatus;
    }

    public void setMStatus(boolean mStatus) {
        this.mStatus = mStatus;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }
}
