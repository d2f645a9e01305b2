package com.ralveza.jalbevo.activity;

/**
 * App code (the decompiler's name): WordsToAudioActivity's UI when the user stops a preview.
 */
public final class PreviewStopUpdate implements Runnable {
    public final WordsToAudioActivity activity;
    public final int id;

    public PreviewStopUpdate(WordsToAudioActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        activity.listenVoiceText.setText("试听");
    }
}
