package com.ralveza.jalbevo.activity;

/**
 * App code (the decompiler's name): gives WordsToAudioActivity's generate button back its text
 * once a generation has ended.
 */
public final class GenerateEndUpdate implements Runnable {
    public final WordsToAudioActivity activity;
    public final int id;

    public GenerateEndUpdate(WordsToAudioActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        activity.generateButton.setText("生成音频");
    }
}
