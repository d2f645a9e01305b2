/*
 * Opens FeedbackActivity on top of WordsToAudioActivity, using that activity as the intent's
 * context.
 */
package com.ralveza.jalbevo.activity;

import android.content.Intent;
import android.view.View;

/**
 * The "feedback" link of WordsToAudioActivity opens the feedback screen.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    public final WordsToAudioActivity activity;

    public FeedbackClickListener(WordsToAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }
}
