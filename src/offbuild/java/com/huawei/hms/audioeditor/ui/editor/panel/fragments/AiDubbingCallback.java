/*
 * Turns dubbing-engine callbacks into PCM file writes and UI changes on the text-to-speech panel
 * fragment it wraps. Audio chunks are written to a PCM file whose path comes from the task id. For
 * event 7, the bundle's interrupted flag decides what happens next: the file is deleted, or, when
 * a save was requested, the engine is stopped, the file is converted to WAV and the result is
 * registered with the view model. Errors, speaker updates and events 1 and 4 are posted to the UI
 * thread with runOnUiThread before any view is touched. All views, lists and flags it changes live
 * on the fragment and are reached through its static accessors, so this class keeps no state
 * beyond the fragment reference.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingAudioInfo;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingCallback;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingError;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingWarn;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.utils.AudioFileUtil;
import com.huawei.hms.audioeditor.ui.common.utils.AudioFileWriter;
import com.huawei.hms.audioeditor.ui.common.utils.PcmToWavConverter;
import com.huawei.hms.audioeditor.ui.common.utils.ToastHelper;

import java.util.List;

/**
 * The static invoke helpers let code outside this class run its private UI steps on a given
 * instance.
 */
class AiDubbingCallback implements HAEAiDubbingCallback {
    /**
     * The fragment whose views, lists and flags every callback reads and changes; it is set once
     * in the constructor.
     */
    final AudioTextToSpeechPanelFragment fragment;

    public AiDubbingCallback(AudioTextToSpeechPanelFragment audioTextToSpeechPanelFragment) {
        this.fragment = audioTextToSpeechPanelFragment;
    }

    /**
     * Shows the loading animation and tip and hides the audition button. The animation starts
     * only if it is not already running, so it is not restarted.
     */
    private void resetPanelState() {
        AudioTextToSpeechPanelFragment.getLoadingAnimView(this.fragment).setVisibility(View.VISIBLE);
        if (!AudioTextToSpeechPanelFragment.getLoadingAnimView(this.fragment).isAnimating()) {
            AudioTextToSpeechPanelFragment.getLoadingAnimView(this.fragment).startAnimation();
        }
        AudioTextToSpeechPanelFragment.getLoadingTipView(this.fragment).setVisibility(View.VISIBLE);
        AudioTextToSpeechPanelFragment.getAuditionButton(this.fragment).setVisibility(View.GONE);
    }

    /**
     * Picks a message for the engine error, shows it as a toast, then unwinds the loading UI. The
     * audition button gets its default label and is enabled, the loading tip is hidden, the view
     * model's dubbing state is reset, the loading dialog is hidden and an open language dialog is
     * dismissed. It changes views, so it must run on the UI thread, which is why onError posts it.
     */
    private void showErrorMessage(HAEAiDubbingError error) {
        String message;
        // getActivity() is used without a null check, so this assumes the fragment is still
        // attached when the posted task runs.
        Activity activity = this.fragment.getActivity();
        // Each listed error id has its own string resource. Any other id, for example 12345, falls
        // to the default branch and gets the generic text_to_audio_error message.
        switch (error.getErrorId()) {
            case 2002:
                message = activity.getResources().getString(R.string.error_2002);
                break;
            case 11301:
                message = activity.getResources().getString(R.string.text_to_audio_error_1);
                break;
            case 11302:
                message = activity.getResources().getString(R.string.text_to_audio_error_2);
                break;
            case 11303:
                message = activity.getResources().getString(R.string.text_to_audio_error_3);
                break;
            case 11304:
                message = activity.getResources().getString(R.string.text_to_audio_error_4);
                break;
            case 11305:
                message = activity.getResources().getString(R.string.text_to_audio_error_5);
                break;
            case 11306:
                message = activity.getResources().getString(R.string.text_to_audio_error_6);
                break;
            case 11307:
                message = activity.getResources().getString(R.string.text_to_audio_error_7);
                break;
            case 11398:
                message = activity.getResources().getString(R.string.text_to_audio_error_8);
                break;
            case 11399:
                message = activity.getResources().getString(R.string.text_to_audio_error_9);
                break;
            case 80005:
                message = activity.getResources().getString(R.string.error_80005);
                break;
            default:
                message = activity.getResources().getString(R.string.text_to_audio_error);
                break;
        }
        ToastHelper.makeText(this.fragment.getContext(), message).show();
        AudioTextToSpeechPanelFragment.getAuditionButton(this.fragment).setText(this.fragment.getResources().getString(R.string.lag_audition));
        AudioTextToSpeechPanelFragment.getAuditionButton(this.fragment).setEnabled(true);
        AudioTextToSpeechPanelFragment.getLoadingTipView(this.fragment).setVisibility(View.GONE);
        AudioTextToSpeechPanelFragment.getDubbingViewModel(this.fragment).setDubbingState(0, false);
        // The loading dialog may not exist yet. The shown flag is cleared and the dialog hidden
        // only when it does.
        if (AudioTextToSpeechPanelFragment.getLoadingDialog(this.fragment) != null) {
            AudioTextToSpeechPanelFragment.setLoadingShown(this.fragment, false);
            AudioTextToSpeechPanelFragment.getLoadingDialog(this.fragment).hide();
        }
        // Returns early unless a language dialog exists and is currently showing; only a showing
        // dialog is dismissed.
        if (AudioTextToSpeechPanelFragment.getLanguageDialog(this.fragment) == null || !AudioTextToSpeechPanelFragment.getLanguageDialog(this.fragment).isShowing()) {
            return;
        }
        AudioTextToSpeechPanelFragment.getLanguageDialog(this.fragment).dismiss();
    }

    /**
     * Stores both language lists on the fragment whatever the dialog state. The adapter is
     * refreshed only when both the language dialog and its adapter already exist, and it gets the
     * descriptions together with the fragment's selected language.
     */
    private void applySpeakers(List<String> languagesDesc, List<String> languages) {
        AudioTextToSpeechPanelFragment.setLanguageDescList(this.fragment, languagesDesc);
        AudioTextToSpeechPanelFragment.setLanguageList(this.fragment, languages);
        if (AudioTextToSpeechPanelFragment.getLanguageDialog(this.fragment) == null || AudioTextToSpeechPanelFragment.getLanguageAdapter(this.fragment) == null) {
            return;
        }
        AudioTextToSpeechPanelFragment.getLanguageAdapter(this.fragment).setLanguages(languagesDesc, AudioTextToSpeechPanelFragment.getSelectedLanguage(this.fragment));
    }

    /**
     * Undoes resetPanelState. It stops the animation only if it is running, hides the animation
     * and tip, and shows the audition button with its default label, enabled.
     */
    private void showIdleState() {
        if (AudioTextToSpeechPanelFragment.getLoadingAnimView(this.fragment).isAnimating()) {
            AudioTextToSpeechPanelFragment.getLoadingAnimView(this.fragment).stopAnimation();
        }
        AudioTextToSpeechPanelFragment.getLoadingAnimView(this.fragment).setVisibility(View.GONE);
        AudioTextToSpeechPanelFragment.getLoadingTipView(this.fragment).setVisibility(View.GONE);
        AudioTextToSpeechPanelFragment.getAuditionButton(this.fragment).setVisibility(View.VISIBLE);
        AudioTextToSpeechPanelFragment.getAuditionButton(this.fragment).setText(this.fragment.getResources().getString(R.string.lag_audition));
        AudioTextToSpeechPanelFragment.getAuditionButton(this.fragment).setEnabled(true);
    }

    /**
     * Static entry to the private showIdleState; the instance is passed in explicitly.
     */
    public static void invokeShowIdle(AiDubbingCallback aiDubbingCallback) {
        aiDubbingCallback.showIdleState();
    }

    /**
     * Runs on the UI thread after onSpeakerUpdate has replaced the contents of the fragment's
     * speaker list.
     */
    private void refreshSpeakerList() {
        // When the speaker type is -1, the first item is marked selected and its speaker name,
        // parsed as an integer, becomes the type. This relies on the list being non-empty, which
        // onSpeakerUpdate checks before posting. A name that is not numeric makes parseInt throw
        // NumberFormatException.
        if (AudioTextToSpeechPanelFragment.getSpeakerType(this.fragment) == -1) {
            AudioTextToSpeechPanelFragment.getSpeakerList(this.fragment).get(0).setSelected(true);
            AudioTextToSpeechPanelFragment.setSpeakerType(this.fragment, Integer.parseInt(AudioTextToSpeechPanelFragment.getSpeakerList(this.fragment).get(0).getSpeaker().getName()));
        }
        if (AudioTextToSpeechPanelFragment.getLoadingDialog(this.fragment) != null) {
            AudioTextToSpeechPanelFragment.setLoadingShown(this.fragment, false);
            AudioTextToSpeechPanelFragment.getLoadingDialog(this.fragment).hide();
        }
        if (AudioTextToSpeechPanelFragment.getSpeakerListView(this.fragment) != null) {
            AudioTextToSpeechPanelFragment.getSpeakerListView(this.fragment).setVisibility(View.VISIBLE);
        }
        // An existing adapter is only notified that the shared list changed. Without one, a new
        // adapter is built from that same list, so the first speaker update creates it.
        if (AudioTextToSpeechPanelFragment.getSpeakerAdapter(this.fragment) != null) {
            AudioTextToSpeechPanelFragment.getSpeakerAdapter(this.fragment).notifyDataSetChanged();
        } else {
            AudioTextToSpeechPanelFragment.initSpeakerAdapter(this.fragment, AudioTextToSpeechPanelFragment.getSpeakerList(this.fragment));
        }
    }

    /**
     * Static entry to the private resetPanelState; the instance is passed in explicitly.
     */
    public static void invokeResetPanelState(AiDubbingCallback aiDubbingCallback) {
        aiDubbingCallback.resetPanelState();
    }

    @Override // com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingCallback
    public void onAudioAvailable(String taskId, HAEAiDubbingAudioInfo audioInfo, int offset, Pair<Integer, Integer> range, Bundle bundle) {
        // Each audio chunk goes to a PCM file whose path is derived from taskId. onEvent derives the
        // same path to delete or convert that file.
        String pcmPath = AudioFileUtil.getFilePath(taskId, ".pcm", this.fragment.getContext());
        // The offset and range parameters are not read here; only the chunk's audio bytes reach
        // the file.
        AudioFileWriter.write(audioInfo.getAudioData(), pcmPath, true);
    }

    @Override // com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingCallback
    public void onError(String taskId, HAEAiDubbingError error) {
        // Views may only change on the UI thread, so the error handling is posted there.
        // requireActivity throws IllegalStateException if the fragment is detached when the error
        // arrives.
        this.fragment.requireActivity().runOnUiThread(() -> showErrorMessage(error));
    }

    @Override // com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingCallback
    public void onEvent(String taskId, int eventId, Bundle bundle) {
        Activity requireActivity;
        Runnable runnable;
        if (eventId == 7) {
            boolean interrupted = bundle.getBoolean("interrupted", false);
            String pcmPath = AudioFileUtil.getFilePath(taskId, ".pcm", this.fragment.getContext());
            // A missing interrupted key counts as false, so the PCM file is deleted only when the
            // bundle explicitly marks the task interrupted.
            if (interrupted) {
                AudioFileWriter.delete(pcmPath);
            }
            // Conversion needs both a pending save request and an uninterrupted task. In every
            // other case event 7 returns without calling onDubbingSaved.
            if (AudioTextToSpeechPanelFragment.isSaveRequested(this.fragment) && !interrupted) {
                AudioTextToSpeechPanelFragment.getDubbingEngine(this.fragment).stop();
                // The WAV path is derived from the same task id, with the .wav suffix, and the
                // three numeric arguments are passed to the converter unchanged.
                String wavPath = PcmToWavConverter.convert(pcmPath, AudioFileUtil.getFilePath(taskId, ".wav", this.fragment.getActivity()), 16000, 16, 2);
                // A null or empty result skips registration with the view model, but
                // onDubbingSaved still runs.
                if (!TextUtils.isEmpty(wavPath)) {
                    String[] split = wavPath.split("\\/");
                    // The file name is the last segment after splitting on '/'; for example,
                    // a/b/c.wav gives c.wav.
                    String fileName = wavPath.split("\\/")[split.length - 1];
                    SmartLog.d("AiDubbing", "addEmotionTts:" + fileName);
                    AudioTextToSpeechPanelFragment.getDubbingViewModel(this.fragment).addEmotionTts(fileName, wavPath, false);
                }
                AudioTextToSpeechPanelFragment.onDubbingSaved(this.fragment);
                return;
            }
            return;
        }
        // Events 1 and 4 each build a different runnable around this callback with branch 1; the
        // shared post below runs it on the UI thread.
        if (eventId == 1) {
            requireActivity = this.fragment.requireActivity();
            runnable = new PanelUiRunnable(this, 1);
        } else {
            // Any id other than 1, 4 or 7 ends here with no effect.
            if (eventId != 4) {
                return;
            }
            requireActivity = this.fragment.requireActivity();
            runnable = new PanelUiTask(this, 1);
        }
        requireActivity.runOnUiThread(runnable);
    }

    /**
     * No-op: range start notifications are ignored.
     */
    @Override // com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingCallback
    public void onRangeStart(String taskId, int start, int end) {
    }

    @Override // com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingCallback
    public void onSpeakerUpdate(List<HAEAiDubbingSpeaker> speakers, List<String> languages, List<String> languagesDesc) {
        // languages must not be null here, while speakers is checked below. The third list is
        // passed first, so it becomes the description list.
        if (languages.size() > 0) {
            this.fragment.requireActivity().runOnUiThread(() -> applySpeakers(languagesDesc, languages));
        }
        // The shared speaker list is cleared and refilled on the calling thread before the UI
        // refresh is posted, so refreshSpeakerList sees only the new items. The current speaker
        // type is passed to toSpeakerItems when building them.
        if (speakers != null && speakers.size() > 0) {
            AudioTextToSpeechPanelFragment.getSpeakerList(this.fragment).clear();
            AudioTextToSpeechPanelFragment.getSpeakerList(this.fragment).addAll(AudioFileUtil.toSpeakerItems(speakers, AudioTextToSpeechPanelFragment.getSpeakerType(this.fragment)));
            this.fragment.requireActivity().runOnUiThread(() -> refreshSpeakerList());
        }
    }

    /**
     * No-op: engine warnings are ignored.
     */
    @Override // com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingCallback
    public void onWarn(String taskId, HAEAiDubbingWarn warn) {
    }
}
