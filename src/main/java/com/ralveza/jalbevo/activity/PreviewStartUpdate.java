package com.ralveza.jalbevo.activity;

/**
 * App code (the decompiler's name): WordsToAudioActivity's UI when a preview starts playing.
 */
public final class PreviewStartUpdate implements Runnable {
    public final WordsToAudioActivity activity;
    public final int id;

    public PreviewStartUpdate(WordsToAudioActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        activity.listenVoiceText.setText("停止试听");
    }
}
