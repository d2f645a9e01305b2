/*
 * Runnable for the recorder panel fragment. Branch 0 updates its record state and any other branch
 * resets it.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

public final class RecorderRunnable implements Runnable {
    public final int branch;
    public final AudioRecorderPanelFragment owner;

    public RecorderRunnable(AudioRecorderPanelFragment owner, int branch) {
        this.branch = branch;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // No thread is chosen here; the code that posts the runnable decides where it runs.
        switch (this.branch) {
            case 0:
                AudioRecorderPanelFragment.updateRecordState(this.owner);
                return;
            default:
                AudioRecorderPanelFragment.resetRecordState(this.owner);
                return;
        }
    }
}
