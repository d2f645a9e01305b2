/*
 * Forwards observed LiveData values to AudioClipsActivity by kind: kind 0 sends the value cast to
 * Boolean to z, and any other kind sends it cast to Integer to x. A mismatched type throws
 * ClassCastException.
 */
package com.huawei.hms.audioeditor.ui.editor.clip;

import androidx.lifecycle.Observer;

public final class AudioClipsStateObserver implements Observer {


    public final int n;
    public final AudioClipsActivity t;

    public AudioClipsStateObserver(AudioClipsActivity activity, int kind) {
        this.n = kind;
        this.t = activity;

    }

    @Override public final void onChanged(Object argument) {
        switch (n) {
            case 0:
                AudioClipsActivity.z(t, (Boolean) argument);
                break;
            default:
                AudioClipsActivity.x(t, (Integer) argument);
                break;

        }
    }
}
