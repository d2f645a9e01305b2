package androidx.core.widget;

import com.ralveza.jalbevo.activity.WordsToAudioActivity;

/**
 * App code (the decompiler's name): gives WordsToAudioActivity's generate button back its text
 * once a generation has ended.
 */
public final class a_2 implements Runnable {
    public final WordsToAudioActivity activity;
    public final int id;

    public a_2(WordsToAudioActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        activity.generateButton.setText("生成音频");
    }
}
