package androidx.constraintlayout.helper.widget;

import com.ralveza.jalbevo.activity.WordsToAudioActivity;

/**
 * App code (the decompiler's name): WordsToAudioActivity's UI when the user stops a preview.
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
        activity.listenVoiceText.setText("试听");
    }
}
