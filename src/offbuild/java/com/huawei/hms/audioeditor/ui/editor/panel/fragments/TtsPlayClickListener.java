/*
 * Click listener for the text-to-speech panel. Branch 0 sends the click to the play handler and
 * any other branch to the audition handler, with the clicked view passed along.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.view.View;

public final class TtsPlayClickListener implements View.OnClickListener {
    public final int branch;
    public final AudioTextToSpeechPanelFragment owner;

    public TtsPlayClickListener(AudioTextToSpeechPanelFragment owner, int branch) {
        this.branch = branch;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.branch) {
            case 0:
                AudioTextToSpeechPanelFragment.onPlayClick(this.owner, view);
                return;
            default:
                AudioTextToSpeechPanelFragment.onAuditionClick(this.owner, view);
                return;
        }
    }
}
