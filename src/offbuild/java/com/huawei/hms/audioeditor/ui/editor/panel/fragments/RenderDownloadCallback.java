/*
 * Handles download callbacks for the space render panel by driving the host activity's progress
 * dialog. A start posts a PanelUiTask to the UI thread. A success dismisses the dialog and marks
 * the download finished on the fragment. An error dismisses the dialog, navigates to the edit menu
 * and shows a toast chosen by network state. Progress updates are ignored.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.content.Context;
import android.content.res.Resources;

import com.huawei.hms.audioeditor.common.network.NetworkUtil;
import com.huawei.hms.audioeditor.sdk.DownloadCallback;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.utils.ToastHelper;
import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsActivity;

class RenderDownloadCallback implements DownloadCallback {
    final AudioSpaceRenderPanelFragment fragment;

    public RenderDownloadCallback(AudioSpaceRenderPanelFragment audioSpaceRenderPanelFragment) {
        this.fragment = audioSpaceRenderPanelFragment;
    }

    /**
     * Each host activity is cast to AudioClipsActivity, so the fragment must be hosted by one or
     * the cast throws ClassCastException.
     */
    private void showProgressDialog() {
        ((AudioClipsActivity) AudioSpaceRenderPanelFragment.getActivityForStart(this.fragment)).showProgressDialog();
    }

    public static void invokeShowProgressDialog(RenderDownloadCallback renderDownloadCallback) {
        renderDownloadCallback.showProgressDialog();
    }

    @Override // com.huawei.hms.audioeditor.sdk.DownloadCallback
    public void onDownloadProgress(int i) {
    }

    @Override // com.huawei.hms.audioeditor.sdk.DownloadCallback
    public void onDownloadStart() {
        AudioSpaceRenderPanelFragment.getActivityForUi(this.fragment).runOnUiThread(new PanelUiTask(this, 0));
    }

    @Override // com.huawei.hms.audioeditor.sdk.DownloadCallback
    public void onDownloadSuccess() {
        ((AudioClipsActivity) AudioSpaceRenderPanelFragment.getActivityForSuccess(this.fragment)).dismissProgressDialog();
        // The finished flag is set on the fragment directly from this callback, after the dialog
        // is dismissed.
        AudioSpaceRenderPanelFragment.setDownloadFinished(this.fragment, true);
    }

    @Override // com.huawei.hms.audioeditor.sdk.DownloadCallback
    public void onError(String str, String str2) {
        ((AudioClipsActivity) AudioSpaceRenderPanelFragment.getActivityForError(this.fragment)).dismissProgressDialog();
        // Navigation happens before the toast, and the toast uses the fragment's context.
        AudioSpaceRenderPanelFragment.getNavController(this.fragment).navigate(R.id.audioEditMenuFragment);
        Context context;
        Resources resources;
        int messageId;
        // The message depends only on connectivity when the error arrives. The two error strings
        // passed to this callback are not read.
        if (!NetworkUtil.isNetworkConnected()) {
            context = this.fragment.getContext();
            resources = this.fragment.getContext().getResources();
            messageId = R.string.text_to_audio_error_2;
        } else {
            context = this.fragment.getContext();
            resources = this.fragment.getContext().getResources();
            messageId = R.string.text_to_audio_error_8;
        }
        ToastHelper.makeText(context, resources.getString(messageId)).show();
    }
}
