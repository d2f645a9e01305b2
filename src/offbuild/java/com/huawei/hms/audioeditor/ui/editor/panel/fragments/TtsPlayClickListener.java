package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.view.View;

/**
 * Branch 0 routes clicks to onPlayClick and any other value routes to onAuditionClick. Both views
 * share one owning fragment reference.
 */
public final class TtsPlayClickListener implements View.OnClickListener {
    public final int branch;
    public final AudioTextToSpeechPanelFragment owner;

    public TtsPlayClickListener(AudioTextToSpeechPanelFragment audioTextToSpeechPanelFragment, int i) {
        this.branch = i;
        this.owner = audioTextToSpeechPanelFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.branch;
        AudioTextToSpeechPanelFragment audioTextToSpeechPanelFragment = this.owner;
        switch (i) {
            case 0:
                AudioTextToSpeechPanelFragment.onPlayClick(audioTextToSpeechPanelFragment, view);
                return;
            default:
                AudioTextToSpeechPanelFragment.onAuditionClick(audioTextToSpeechPanelFragment, view);
                return;
        }
    }
}
