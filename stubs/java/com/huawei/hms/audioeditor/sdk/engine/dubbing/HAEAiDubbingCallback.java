// Stand-in for the HMS Audio Editor SDK's AI dubbing callback (com.huawei.hms:audio-editor-sdk).
// HAEAiDubbingEngine calls it on its worker thread, never on the UI thread.
package com.huawei.hms.audioeditor.sdk.engine.dubbing;

import android.os.Bundle;
import android.util.Pair;

import java.util.List;

public interface HAEAiDubbingCallback {

    /** The speakers of the configured language, all language codes and their display names. */
    void onSpeakerUpdate(List<HAEAiDubbingSpeaker> speakers, List<String> languages, List<String> languagesDesc);

    void onError(String taskId, HAEAiDubbingError err);

    void onWarn(String taskId, HAEAiDubbingWarn warn);

    /** The characters [start, end) of the text whose audio comes next. */
    void onRangeStart(String taskId, int start, int end);

    /** A piece of 16 kHz, 16-bit, mono PCM; only for speak modes with OPEN_STREAM (4). */
    void onAudioAvailable(String taskId, HAEAiDubbingAudioInfo audioInfo, int offset, Pair<Integer, Integer> range, Bundle bundle);

    /** Task events, see HAEAiDubbingEngine.EVENT_*; 4 and 7 carry the boolean "interrupted". */
    void onEvent(String taskId, int eventId, Bundle bundle);
}
