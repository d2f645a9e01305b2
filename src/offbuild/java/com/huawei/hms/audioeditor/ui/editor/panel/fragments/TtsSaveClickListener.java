/*
 * Click listener for the text-to-speech panel. Branch 0 sends the click to the save handler and
 * any other branch to the cancel handler, with the clicked view passed along.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.view.View;

public final class TtsSaveClickListener implements View.OnClickListener {
    public final int branch;
    public final AudioTextToSpeechPanelFragment owner;

    public TtsSaveClickListener(AudioTextToSpeechPanelFragment owner, int branch) {
        this.branch = branch;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.branch) {
            case 0:
                AudioTextToSpeechPanelFragment.onSaveClick(this.owner, view);
                return;
            default:
                AudioTextToSpeechPanelFragment.onCancelClick(this.owner, view);
                return;
        }
    }
}
