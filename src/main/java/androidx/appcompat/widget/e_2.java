package androidx.appcompat.widget;

import com.ralveza.jalbevo.activity.WordsToAudioActivity;

/**
 * App code (the decompiler's name): WordsToAudioActivity's UI when a preview has played to its end.
 */
public final class e_2 implements Runnable {
    public final WordsToAudioActivity activity;
    public final int id;

    public e_2(WordsToAudioActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        activity.listenVoiceText.setText("试听");
    }
}
