package a;

import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker;
import com.ralveza.jalbevo.activity.WordsToAudioActivity;

import java.util.List;

/**
 * App code (the decompiler's name): shows the speakers the engine reported in
 * WordsToAudioActivity's speaker grid.
 */
public final class a_2 implements Runnable {
    public final int id;
    public final WordsToAudioActivity activity;
    public final List<HAEAiDubbingSpeaker> speakers;

    public a_2(int id, WordsToAudioActivity activity, List<HAEAiDubbingSpeaker> speakers) {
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
