/*
 * Routes touch events by kind: kind 0 goes to AudioClipsActivity.v and any other kind to
 * MenuFragment.h. onTouch returns that handler's result, which tells Android whether the event was
 * consumed.
 */
package com.huawei.hms.audioeditor.ui.editor.clip;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.hms.videoeditor.ui.mediaeditor.menu.MenuFragment;

public final class SharedTouchListener implements View.OnTouchListener {

    public final int n;

    public SharedTouchListener(int kind) {
        this.n = kind;
    }

    @Override public final boolean onTouch(View v, MotionEvent event) {
        switch (n) {
            case 0:
                return AudioClipsActivity.v(v, event);
            default:
                return MenuFragment.h(v, event);
        }
    }
}
