package com.ralveza.jalbevo.activity;

import android.content.Intent;
import android.view.View;

/**
 * App code (the decompiler's name): the "feedback" link of WordsToAudioActivity opens the
 * feedback screen.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    public final WordsToAudioActivity activity;
    public final int id;

    public FeedbackClickListener(WordsToAudioActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }
}
