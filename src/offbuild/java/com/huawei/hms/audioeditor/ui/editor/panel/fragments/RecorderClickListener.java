package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.view.View;

/**
 * Branch 0 routes clicks to onRecordClick and any other value routes to onFinishClick. The clicked
 * view is passed through unchanged.
 */
public final class RecorderClickListener implements View.OnClickListener {
    public final int branch;
    public final AudioRecorderPanelFragment owner;

    public RecorderClickListener(AudioRecorderPanelFragment audioRecorderPanelFragment, int i) {
        this.branch = i;
        this.owner = audioRecorderPanelFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.branch;
        AudioRecorderPanelFragment audioRecorderPanelFragment = this.owner;
        switch (i) {
            case 0:
                AudioRecorderPanelFragment.onRecordClick(audioRecorderPanelFragment, view);
                return;
            default:
                AudioRecorderPanelFragment.onFinishClick(audioRecorderPanelFragment, view);
                return;
        }
    }
}
