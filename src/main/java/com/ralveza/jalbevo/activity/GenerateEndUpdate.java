package com.ralveza.jalbevo.activity;

/**
 * Gives WordsToAudioActivity's generate button back its text once a generation has ended.
 */
public final class GenerateEndUpdate implements Runnable {
    public final WordsToAudioActivity activity;

    public GenerateEndUpdate(WordsToAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.generateButton.setText("生成音频");
    }
}
