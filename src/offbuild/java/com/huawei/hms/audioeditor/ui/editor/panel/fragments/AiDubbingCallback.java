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
 * Receives the dubbing engine's callbacks for the text-to-speech panel. Every view change is
 * posted to the UI thread through the fragment's activity, but file work runs on the callback
 * thread.
 */
class AiDubbingCallback implements HAEAiDubbingCallback {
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
     * Error ids without their own message fall through to the generic text. Afterwards the button,
     * dubbing state and loading dialog are reset so the user can retry, and the language dialog
     * closes if it is open.
     */
    private void showErrorMessage(HAEAiDubbingError hAEAiDubbingError) {
        String string;
        Activity activity = this.fragment.getActivity();
        switch (hAEAiDubbingError.getErrorId()) {
            case 2002:
                string = activity.getResources().getString(R.string.error_2002);
                break;
            case 11301:
                string = activity.getResources().getString(R.string.text_to_audio_error_1);
                break;
            case 11302:
                string = activity.getResources().getString(R.string.text_to_audio_error_2);
                break;
            case 11303:
                string = activity.getResources().getString(R.string.text_to_audio_error_3);
                break;
            case 11304:
                string = activity.getResources().getString(R.string.text_to_audio_error_4);
                break;
            case 11305:
                string = activity.getResources().getString(R.string.text_to_audio_error_5);
                break;
            case 11306:
                string = activity.getResources().getString(R.string.text_to_audio_error_6);
                break;
            case 11307:
                string = activity.getResources().getString(R.string.text_to_audio_error_7);
                break;
            case 11398:
                string = activity.getResources().getString(R.string.text_to_audio_error_8);
                break;
            case 11399:
                string = activity.getResources().getString(R.string.text_to_audio_error_9);
                break;
            case 80005:
                string = activity.getResources().getString(R.string.error_80005);
                break;
            default:
                string = activity.getResources().getString(R.string.text_to_audio_error);
                break;
        }
        ToastHelper.makeText(this.fragment.getContext(), string).show();
        AudioTextToSpeechPanelFragment.getAuditionButton(this.fragment).setText(this.fragment.getResources().getString(R.string.lag_audition));
        AudioTextToSpeechPanelFragment.getAuditionButton(this.fragment).setEnabled(true);
        AudioTextToSpeechPanelFragment.getLoadingTipView(this.fragment).setVisibility(View.GONE);
        AudioTextToSpeechPanelFragment.getDubbingViewModel(this.fragment).setDubbingState(0, false);
        if (AudioTextToSpeechPanelFragment.getLoadingDialog(this.fragment) != null) {
            AudioTextToSpeechPanelFragment.setLoadingShown(this.fragment, false);
            AudioTextToSpeechPanelFragment.getLoadingDialog(this.fragment).hide();
        }
        if (AudioTextToSpeechPanelFragment.getLanguageDialog(this.fragment) == null || !AudioTextToSpeechPanelFragment.getLanguageDialog(this.fragment).isShowing()) {
            return;
        }
        AudioTextToSpeechPanelFragment.getLanguageDialog(this.fragment).dismiss();
    }

    /**
     * The first argument becomes the description list and the second becomes the language list.
     * The adapter is refreshed only when both the dialog and the adapter already exist.
     */
    private void applySpeakers(List<String> list, List<String> list2) {
        AudioTextToSpeechPanelFragment.setLanguageDescList(this.fragment, list);
        AudioTextToSpeechPanelFragment.setLanguageList(this.fragment, list2);
        if (AudioTextToSpeechPanelFragment.getLanguageDialog(this.fragment) == null || AudioTextToSpeechPanelFragment.getLanguageAdapter(this.fragment) == null) {
            return;
        }
        AudioTextToSpeechPanelFragment.getLanguageAdapter(this.fragment).setLanguages(list, AudioTextToSpeechPanelFragment.getSelectedLanguage(this.fragment));
    }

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

    public static void invokeShowIdle(AiDubbingCallback aiDubbingCallback) {
        aiDubbingCallback.showIdleState();
    }

    private void refreshSpeakerList() {
        // With type -1, the first speaker is selected and its name is parsed as the type. Names
        // must therefore be numeric, or parseInt throws.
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
        // The adapter is created the first time and only notified on later updates.
        if (AudioTextToSpeechPanelFragment.getSpeakerAdapter(this.fragment) != null) {
            AudioTextToSpeechPanelFragment.getSpeakerAdapter(this.fragment).notifyDataSetChanged();
        } else {
            AudioTextToSpeechPanelFragment audioTextToSpeechPanelFragment = this.fragment;
            AudioTextToSpeechPanelFragment.initSpeakerAdapter(audioTextToSpeechPanelFragment, AudioTextToSpeechPanelFragment.getSpeakerList(audioTextToSpeechPanelFragment));
        }
    }

    public static void invokeResetPanelState(AiDubbingCallback aiDubbingCallback) {
        aiDubbingCallback.resetPanelState();
    }

    @Override // com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingCallback
    public void onAudioAvailable(String str, HAEAiDubbingAudioInfo hAEAiDubbingAudioInfo, int i, Pair<Integer, Integer> pair, Bundle bundle) {
        // Each audio chunk goes to a PCM file whose path is derived from str. onEvent derives the
        // same path to delete or convert that file.
        String a = AudioFileUtil.getFilePath(str, ".pcm", this.fragment.getContext());
        AudioFileWriter.write(hAEAiDubbingAudioInfo.getAudioData(), a, true);
    }

    @Override // com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingCallback
    public void onError(String str, HAEAiDubbingError hAEAiDubbingError) {
        this.fragment.requireActivity().runOnUiThread(() -> showErrorMessage(hAEAiDubbingError));
    }

    @Override // com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingCallback
    public void onEvent(String str, int i, Bundle bundle) {
        Activity requireActivity;
        Runnable runnable;
        // Event 7 ends a task. An interrupted result has its PCM file deleted, and only a complete
        // result is converted, and only when a save was requested.
        if (i == 7) {
            boolean z = bundle.getBoolean("interrupted", false);
            String a = AudioFileUtil.getFilePath(str, ".pcm", this.fragment.getContext());
            if (z) {
                AudioFileWriter.delete(a);
            }
            if (AudioTextToSpeechPanelFragment.isSaveRequested(this.fragment) && !z) {
                AudioTextToSpeechPanelFragment.getDubbingEngine(this.fragment).stop();
                // An empty conversion result skips adding the entry, but onDubbingSaved still
                // runs.
                String a2 = PcmToWavConverter.convert(a, AudioFileUtil.getFilePath(str, ".wav", this.fragment.getActivity()), 16000, 16, 2);
                if (!TextUtils.isEmpty(a2)) {
                    // The last path segment becomes the name, so "/files/a/b.wav" gives "b.wav".
                    // Both splits produce the same array.
                    String[] split = a2.split("\\/");
                    String str2 = a2.split("\\/")[split.length - 1];
                    SmartLog.d("AiDubbing", "addEmotionTts:" + str2);
                    AudioTextToSpeechPanelFragment.getDubbingViewModel(this.fragment).addEmotionTts(str2, a2, false);
                }
                AudioTextToSpeechPanelFragment.onDubbingSaved(this.fragment);
                return;
            }
            return;
        }
        // Events 1 and 4 post different UI tasks, and every other event code is ignored.
        if (i == 1) {
            requireActivity = this.fragment.requireActivity();
            runnable = new PanelUiRunnable(this, 1);
        } else {
            if (i != 4) {
                return;
            }
            requireActivity = this.fragment.requireActivity();
            runnable = new PanelUiTask(this, 1);
        }
        requireActivity.runOnUiThread(runnable);
    }

    @Override // com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingCallback
    public void onRangeStart(String str, int i, int i2) {
    }

    @Override // com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingCallback
    public void onSpeakerUpdate(List<HAEAiDubbingSpeaker> list, List<String> list2, List<String> list3) {
        // list2 must not be null here, while list is checked below. The third list is passed
        // first, so it becomes the description list.
        if (list2.size() > 0) {
            this.fragment.requireActivity().runOnUiThread(() -> applySpeakers(list3, list2));
        }
        if (list != null && list.size() > 0) {
            // The shared speaker list is refilled on this thread before the refresh is posted, so
            // refreshSpeakerList sees the new items.
            AudioTextToSpeechPanelFragment.getSpeakerList(this.fragment).clear();
            AudioTextToSpeechPanelFragment.getSpeakerList(this.fragment).addAll(AudioFileUtil.toSpeakerItems(list, AudioTextToSpeechPanelFragment.getSpeakerType(this.fragment)));
            this.fragment.requireActivity().runOnUiThread(() -> refreshSpeakerList());
        }
    }

    @Override // com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingCallback
    public void onWarn(String str, HAEAiDubbingWarn hAEAiDubbingWarn) {
    }
}
