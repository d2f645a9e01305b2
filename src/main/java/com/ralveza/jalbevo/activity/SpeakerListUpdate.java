/*
 * Runs on the UI thread with the speakers the engine returned and stores them on the activity.
 */
package com.ralveza.jalbevo.activity;

import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker;

import java.util.List;

/**
 * Shows the speakers the engine reported in WordsToAudioActivity's speaker grid.
 */
public final class SpeakerListUpdate implements Runnable {
    public final WordsToAudioActivity activity;
    public final List<HAEAiDubbingSpeaker> speakers;

    public SpeakerListUpdate(WordsToAudioActivity activity, List<HAEAiDubbingSpeaker> speakers) {
        this.activity = activity;
        this.speakers = speakers;
    }

    @Override
    public void run() {
        // A null or empty result leaves the current list and grid unchanged.
        if (speakers == null || speakers.isEmpty()) {
            return;
        }
        // Stored even when the adapter is not yet set, so SpeakerClickListener can still index
        // into it.
        activity.speakers = speakers;
        if (activity.speakerAdapter != null) {
            activity.speakerAdapter.setNewData(speakers);
        }
    }
}
