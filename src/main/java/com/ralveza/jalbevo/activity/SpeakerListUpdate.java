package com.ralveza.jalbevo.activity;

import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker;

import java.util.List;

/**
 * App code (the decompiler's name): shows the speakers the engine reported in
 * WordsToAudioActivity's speaker grid.
 */
public final class SpeakerListUpdate implements Runnable {
    public final int id;
    public final WordsToAudioActivity activity;
    public final List<HAEAiDubbingSpeaker> speakers;

    public SpeakerListUpdate(int id, WordsToAudioActivity activity, List<HAEAiDubbingSpeaker> speakers) {
        this.id = id;
        this.activity = activity;
        this.speakers = speakers;
    }

    @Override
    public void run() {
        if (speakers == null || speakers.isEmpty()) {
            return;
        }
        activity.speakers = speakers;
        if (activity.speakerAdapter != null) {
            activity.speakerAdapter.setNewData(speakers);
        }
    }
}
