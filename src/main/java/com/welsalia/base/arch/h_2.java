package com.welsalia.base.arch;

import android.content.Intent;
import android.view.View;

import com.ralveza.jalbevo.activity.FeedbackActivity;
import com.ralveza.jalbevo.activity.WordsToAudioActivity;

/**
 * App code (the decompiler's name): the "feedback" link of WordsToAudioActivity opens the
 * feedback screen.
 */
public final class h_2 implements View.OnClickListener {
    public final WordsToAudioActivity activity;
    public final int id;

    public h_2(WordsToAudioActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }
}
