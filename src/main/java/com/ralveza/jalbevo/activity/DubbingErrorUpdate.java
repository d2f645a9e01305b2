package com.ralveza.jalbevo.activity;

import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingError;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.util.ToastUtil;

/**
 * WordsToAudioActivity's UI after the speech engine reported an error: preview and generate
 * buttons back to idle, and a toast.
 */
public final class DubbingErrorUpdate implements Runnable {
    public final WordsToAudioActivity activity;
    public final HAEAiDubbingError error;

    public DubbingErrorUpdate(WordsToAudioActivity activity, HAEAiDubbingError error) {
        this.activity = activity;
        this.error = error;
    }

    @Override
    public void run() {
        activity.listening = false;
        activity.listenVoiceText.setText("试听");
        activity.generateButton.setText("生成音频");
        ToastUtil.showIconToast(activity, R.mipmap.ic_download_failure, "语音合成失败，请稍后重试~");
    }
}
