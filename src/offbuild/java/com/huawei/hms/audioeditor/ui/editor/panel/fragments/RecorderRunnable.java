package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

/**
 * Branch 0 runs updateRecordState and any other value runs resetRecordState. The runnable does not
 * switch threads itself; it runs wherever it is posted.
 */
public final class RecorderRunnable implements Runnable {
    public final int branch;
    public final AudioRecorderPanelFragment owner;

    public RecorderRunnable(AudioRecorderPanelFragment audioRecorderPanelFragment, int i) {
        this.branch = i;
        this.owner = audioRecorderPanelFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.branch;
        AudioRecorderPanelFragment audioRecorderPanelFragment = this.owner;
        switch (i) {
            case 0:
                AudioRecorderPanelFragment.updateRecordState(audioRecorderPanelFragment);
                return;
            default:
                AudioRecorderPanelFragment.resetRecordState(audioRecorderPanelFragment);
                return;
        }
    }
}
