/*
 * Adapts two callback interfaces to AudioClipsActivity: a finished editor seek calls h with the
 * stored activity, and the boolean reported by the confirm dialog is passed with it to B.
 */
package com.huawei.hms.audioeditor.ui.editor.clip;

import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;
import com.huawei.hms.audioeditor.ui.common.widget.dialog.ConfirmDialog;

public final class AudioClipsSeekCallback implements HuaweiAudioEditor.SeekCallback, ConfirmDialog.a_2 {

    public final AudioClipsActivity a;

    public AudioClipsSeekCallback(AudioClipsActivity activity) {
        this.a = activity;

    }

    @Override public final void onSeekFinished() {
        AudioClipsActivity.h(a);
    }

    @Override public final void a(boolean value) {
        AudioClipsActivity.B(a, value);
    }
}
