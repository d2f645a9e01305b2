// Stand-in for the HMS Audio Editor SDK's AudioExtractCallBack (com.huawei.hms:audio-editor-sdk):
// result of HAEAudioExpansion.extractAudio, called on the extraction worker thread.
package com.huawei.hms.audioeditor.sdk;

public interface AudioExtractCallBack {

    /** outAudioPath is the full path of the written audio file. */
    void onSuccess(String outAudioPath);

    void onFail(int errorCode);

    /** progress in [0, 100]. */
    void onProgress(int progress);

    void onCancel();
}
