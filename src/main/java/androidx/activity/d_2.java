package androidx.activity;

import com.ralveza.jalbevo.activity.WordsToAudioActivity;

/**
 * App code (the decompiler's name): WordsToAudioActivity's UI when a preview starts playing.
 */
public final class d_2 implements Runnable {
    public final WordsToAudioActivity activity;
    public final int id;

    public d_2(WordsToAudioActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        activity.listenVoiceText.setText("停止试听");
    }
}
