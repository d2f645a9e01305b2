/*
 * Sets the preview label to "停止试听" (stop preview) while audio plays; PreviewEndUpdate restores it.
 */
package com.ralveza.jalbevo.activity;

/**
 * WordsToAudioActivity's UI when a preview starts playing.
 */
public final class PreviewStartUpdate implements Runnable {
    public final WordsToAudioActivity activity;

    public PreviewStartUpdate(WordsToAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listenVoiceText.setText("停止试听");
    }
}
