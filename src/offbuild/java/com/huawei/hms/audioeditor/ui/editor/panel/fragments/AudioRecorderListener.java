/*
 * Forwards recorder state changes to the recorder panel fragment. Each volume update's elapsed
 * time and level are formatted and shown on the UI thread. A stop clears the fragment's recording
 * flag at once and then posts a UI runnable. Both callbacks skip the UI work when the fragment has
 * no activity. refreshTime, reached through invokeRefreshTime, shows the fragment's total record
 * duration and then hands the fragment's record result to its handler.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.common.recorder.RecorderStateListener;
import com.huawei.hms.audioeditor.ui.common.utils.DateTimeUtil;

class AudioRecorderListener implements RecorderStateListener {
    final AudioRecorderPanelFragment fragment;

    public AudioRecorderListener(AudioRecorderPanelFragment audioRecorderPanelFragment) {
        this.fragment = audioRecorderPanelFragment;
    }

    private void updateVolumeAndTime(float time, int volume) {
        // The long cast drops the fraction before formatting; for example, 1500.9 becomes 1500.
        String formatLocalTime = DateTimeUtil.formatLocalTime((long) time);
        AudioRecorderPanelFragment.getTimeTextView(this.fragment).setText(formatLocalTime);
        AudioRecorderPanelFragment.getVolumeView(this.fragment).updateVolume(volume);
    }

    /**
     * Static entry to the private refreshTime; the instance is passed in explicitly.
     */
    public static void invokeRefreshTime(AudioRecorderListener audioRecorderListener) {
        audioRecorderListener.refreshTime();
    }

    private void refreshTime() {
        String formatLocalTime = DateTimeUtil.formatLocalTime(AudioRecorderPanelFragment.getRecordDuration(this.fragment));
        AudioRecorderPanelFragment.getTimeTextView(this.fragment).setText(formatLocalTime);
        AudioRecorderPanelFragment.handleRecordResult(this.fragment, AudioRecorderPanelFragment.getRecordResult(this.fragment));
    }

    @Override // com.huawei.hms.audioeditor.ui.common.recorder.RecorderStateListener
    public void onRecordStop() {
        // The flag is cleared before the activity check, so it changes even when the fragment is
        // detached and no UI work follows.
        AudioRecorderPanelFragment.setRecording(this.fragment, false);
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new PanelUiRunnable(this, 0));
        }
    }

    @Override // com.huawei.hms.audioeditor.ui.common.recorder.RecorderStateListener
    public void onVolumeUpdate(int volume, float time) {
        SmartLog.d("AudioRecorderPanelFragment", "play volDb--->" + volume);
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(() -> updateVolumeAndTime(time, volume));
        }
    }
}
