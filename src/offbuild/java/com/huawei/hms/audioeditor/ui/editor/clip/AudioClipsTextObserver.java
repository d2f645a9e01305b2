/*
 * Forwards observed values to AudioClipsActivity by kind: kind 0 passes the value as a String to
 * o, and any other kind passes it as a Long to n. The observer must therefore watch LiveData of
 * the matching type.
 */
package com.huawei.hms.audioeditor.ui.editor.clip;

import androidx.lifecycle.Observer;

public final class AudioClipsTextObserver implements Observer {

    public final int n;
    public final AudioClipsActivity t;

    public AudioClipsTextObserver(AudioClipsActivity activity, int kind) {
        this.n = kind;
        this.t = activity;

    }
    @Override public final void onChanged(Object argument) {
        switch (n) {
            case 0:
                AudioClipsActivity.o(t, (String) argument);
                break;
            default:
                AudioClipsActivity.n(t, (Long) argument);

        }
    }
}
