/*
 * Click listener for the recorder panel. Branch 0 sends the click to the record handler and any
 * other branch to the finish handler, with the clicked view passed along.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.view.View;

public final class RecorderClickListener implements View.OnClickListener {
    public final int branch;
    public final AudioRecorderPanelFragment owner;

    public RecorderClickListener(AudioRecorderPanelFragment owner, int branch) {
        this.branch = branch;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.branch) {
            case 0:
                AudioRecorderPanelFragment.onRecordClick(this.owner, view);
                return;
            default:
                AudioRecorderPanelFragment.onFinishClick(this.owner, view);
                return;
        }
    }
}
