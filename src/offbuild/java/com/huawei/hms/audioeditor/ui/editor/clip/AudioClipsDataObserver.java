/*
 * Forwards observed LiveData values to static AudioClipsActivity handlers chosen by kind. Kind 0
 * casts the value to Integer for p, kind 1 casts it to Long for t, and any other kind casts it to
 * a raw List for C. A value of another type throws ClassCastException.
 */
package com.huawei.hms.audioeditor.ui.editor.clip;

import androidx.lifecycle.Observer;

import java.util.List;

public final class AudioClipsDataObserver implements Observer {

    public final int n;
    public final AudioClipsActivity t;

    public AudioClipsDataObserver(AudioClipsActivity activity, int kind) {
        this.n = kind;
        this.t = activity;

    }

    @Override public final void onChanged(Object argument) {
        switch (n) {
            case 0:
                AudioClipsActivity.p(t, (Integer) argument);
                break;
            case 1:
                AudioClipsActivity.t(t, (Long) argument);
                break;
            default:
                AudioClipsActivity.C(t, (List) argument);

        }
    }
}
