/*
 * Names the item whose download link is wanted by id and targetId, with an authResult slot that
 * the constructor does not fill and toString does not print.
 */
package com.huawei.hms.videoeditor.ai.http.bean;

import com.huawei.hms.videoeditor.ai.util.KeepOriginal;

/**
 *  请求下载的事件
 */
@KeepOriginal
public class DownloadUrlEvent {
    public String id;

    public String targetId;

    /**
     * Stays null until setAuthResult is called; it is the only field that is set solely through
     * its setter.
     */
    public String authResult;

    public String getAuthResult() {
        return authResult;
    }

    public String getId() {
        return id;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setAuthResult(String authResult) {
        this.authResult = authResult;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public DownloadUrlEvent(String id, String targetId) {
        this.id = id;
        this.targetId = targetId;
    }

    @Override
    public String toString() {
        return "DownLoadUrlEvent{" +
                "id='" + id + '\'' +
                ", targetId='" + targetId + '\'' +
                '}';
    }
}
