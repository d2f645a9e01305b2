package com.welsalia.common.data.bean;

/**
 * The newest published version of the app, as the update check returns it.
 */
public class AppUpdateInfo {

    private int versionCode;
    private String versionName;
    private String content;
    private String downloadUrl;
    private boolean force;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isForce() {
        return force;
    }
}
