// Stand-in for the HMS Audio Editor SDK's HAEAiDubbingError (com.huawei.hms:audio-editor-sdk).
package com.huawei.hms.audioeditor.sdk.engine.dubbing;

public class HAEAiDubbingError {

    private final int errorId;
    private final String errorMsg;

    HAEAiDubbingError(int errorId, String errorMsg) {
        this.errorId = errorId;
        this.errorMsg = errorMsg;
    }

    public int getErrorId() {
        return errorId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "HAEAiDubbingError{errorId=" + errorId + ", errorMsg='" + errorMsg + "'}";
    }
}
