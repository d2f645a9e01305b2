// Stand-in for the HMS Audio Editor SDK's HAEAiDubbingWarn (com.huawei.hms:audio-editor-sdk): a
// problem that does not stop the task (e.g. the built-in player could not start).
package com.huawei.hms.audioeditor.sdk.engine.dubbing;

public class HAEAiDubbingWarn {

    private final int warnId;
    private final String warnMsg;

    HAEAiDubbingWarn(int warnId, String warnMsg) {
        this.warnId = warnId;
        this.warnMsg = warnMsg;
    }

    public int getWarnId() {
        return warnId;
    }

    public String getWarnMsg() {
        return warnMsg;
    }

    @Override
    public String toString() {
        return "HAEAiDubbingWarn{warnId=" + warnId + ", warnMsg='" + warnMsg + "'}";
    }
}
