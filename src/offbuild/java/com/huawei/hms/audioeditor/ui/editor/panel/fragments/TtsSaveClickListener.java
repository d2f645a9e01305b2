package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.view.View;

/**
 * Branch 0 routes clicks to onSaveClick and any other value routes to onCancelClick. Both views
 * share one owning fragment reference.
 */
public final class TtsSaveClickListener implements View.OnClickListener {
    public final int branch;
    public final AudioTextToSpeechPanelFragment owner;

    public TtsSaveClickListener(AudioTextToSpeechPanelFragment audioTextToSpeechPanelFragment, int i) {
        this.branch = i;
        this.owner = audioTextToSpeechPanelFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.branch;
        AudioTextToSpeechPanelFragment audioTextToSpeechPanelFragment = this.owner;
        switch (i) {
            case 0:
                AudioTextToSpeechPanelFragment.onSaveClick(audioTextToSpeechPanelFragment, view);
                return;
            default:
                AudioTextToSpeechPanelFragment.onCancelClick(audioTextToSpeechPanelFragment, view);
                return;
        }
    }
}
