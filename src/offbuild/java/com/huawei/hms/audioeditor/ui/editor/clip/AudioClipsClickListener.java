/*
 * Forwards view clicks to a static handler on AudioClipsActivity, passing the stored activity and
 * the clicked view: kind 0 goes to g, and every other kind goes to D.
 */
package com.huawei.hms.audioeditor.ui.editor.clip;

import android.view.View;

public final class AudioClipsClickListener implements View.OnClickListener {


    public final int n;
    public final AudioClipsActivity t;

    public AudioClipsClickListener(AudioClipsActivity activity, int kind) {
        this.n = kind;
        this.t = activity;

    }
    @Override
    public final void onClick(View v) {
        switch (n) {
            case 0:
                AudioClipsActivity.g(t, v);
                break;
            default:
                AudioClipsActivity.D(t, v);

        }
    }

}
