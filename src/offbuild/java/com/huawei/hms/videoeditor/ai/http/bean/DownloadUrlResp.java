/*
 * Carries the reply to a download-link request: the link itself, the checksum and key that go with
 * the downloaded file and an update time, on top of BaseCloudResp. The no-argument constructor
 * leaves all four fields null, so they are filled in after creation.
 */
package com.huawei.hms.videoeditor.ai.http.bean;

import com.huawei.hms.videoeditor.ai.http.base.BaseCloudResp;
import com.huawei.hms.videoeditor.ai.util.KeepOriginal;

/**
 * 下载的Url
 */
@KeepOriginal
public class DownloadUrlResp extends BaseCloudResp {
    public String checksum;

    public String downloadUrl;

    public String key;

    public String updateTime;

    public String getChecksum() {
        return checksum;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getKey() {
        return key;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public DownloadUrlResp() {
    }

    /**
     * Only downloadUrl and updateTime print in clear; key and checksum are replaced with *** so
     * the response can be logged.
     */
    @Override
    public String toString() {
        return "DownLoadUrlResp{"
                + "downloadUrl='" + downloadUrl + '\''
                + ", key='***" + '\''
                + ", checksum='***" + '\''
                + ", updateTime='" + updateTime + '\''
                + '}';
    }
}
