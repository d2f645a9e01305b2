package com.ralveza.jalbevo.activity;

/**
 * App code (the decompiler's name): WordsToAudioActivity's UI when a preview has played to its end.
 */
public final class PreviewEndUpdate implements Runnable {
    public final WordsToAudioActivity activity;
    public final int id;

    public PreviewEndUpdate(WordsToAudioActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        activity.listenVoiceText.setText("试听");
    }
}
