package com.ralveza.jalbevo.activity;

/**
 * WordsToAudioActivity's UI when a preview has played to its end or the user stopped it.
 */
public final class PreviewEndUpdate implements Runnable {
    public final WordsToAudioActivity activity;

    public PreviewEndUpdate(WordsToAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listenVoiceText.setText("试听");
    }
}
