package com.ralveza.jalbevo.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker;

/**
 * The speaker grid's item click in WordsToAudioActivity. The tapped speaker becomes the voice
 * (style and type), its name is shown and its cell highlighted.
 */
public final class SpeakerClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final WordsToAudioActivity activity;

    public SpeakerClickListener(WordsToAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (activity.speakers == null || position < 0 || position >= activity.speakers.size()) {
            return;
        }
        HAEAiDubbingSpeaker speaker = activity.speakers.get(position);
        // A new voice stops a preview that is still playing.
        if (activity.engine != null) {
            activity.engine.stop();
        }
        activity.style = speaker.getSpeakerDesc();
        activity.type = speaker.getType();
        activity.informantNameText.setText(speaker.getSpeakerDesc());
        activity.speakerAdapter.setCurrentSpeaker(speaker.getSpeakerDesc());
        activity.speakerAdapter.notifyDataSetChanged();
    }
}
