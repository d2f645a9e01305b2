package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.view.View;

/**
 * Branch 0 routes clicks to onLoadViewClick and any other value routes to onLoadTipClick. Both
 * views share one owning fragment reference.
 */
public final class TtsLoadClickListener implements View.OnClickListener {
    public final int branch;
    public final AudioTextToSpeechPanelFragment owner;

    public TtsLoadClickListener(AudioTextToSpeechPanelFragment audioTextToSpeechPanelFragment, int i) {
        this.branch = i;
        this.owner = audioTextToSpeechPanelFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.branch;
        AudioTextToSpeechPanelFragment audioTextToSpeechPanelFragment = this.owner;
        switch (i) {
            case 0:
                AudioTextToSpeechPanelFragment.onLoadViewClick(audioTextToSpeechPanelFragment, view);
                return;
            default:
                AudioTextToSpeechPanelFragment.onLoadTipClick(audioTextToSpeechPanelFragment, view);
                return;
        }
    }
}
