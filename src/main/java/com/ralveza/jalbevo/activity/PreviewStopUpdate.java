package com.ralveza.jalbevo.activity;

/**
 * WordsToAudioActivity's UI when the user stops a preview.
 */
public final class PreviewStopUpdate implements Runnable {
    public final WordsToAudioActivity activity;

    public PreviewStopUpdate(WordsToAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listenVoiceText.setText("试听");
    }
}
