/*
 * Click listener for the text-to-speech panel's loading views. Branch 0 sends the click to the
 * load view handler and any other branch to the load tip handler, with the clicked view passed
 * along.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.view.View;

public final class TtsLoadClickListener implements View.OnClickListener {
    public final int branch;
    public final AudioTextToSpeechPanelFragment owner;

    public TtsLoadClickListener(AudioTextToSpeechPanelFragment owner, int branch) {
        this.branch = branch;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.branch) {
            case 0:
                AudioTextToSpeechPanelFragment.onLoadViewClick(this.owner, view);
                return;
            default:
                AudioTextToSpeechPanelFragment.onLoadTipClick(this.owner, view);
                return;
        }
    }
}
