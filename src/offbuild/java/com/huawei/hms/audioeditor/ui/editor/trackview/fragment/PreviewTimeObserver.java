package com.huawei.hms.audioeditor.ui.editor.trackview.fragment;

import androidx.lifecycle.Observer;

/**
 * Shared by three observed sources. observerType 0 expects a Long, 1 a Double, and any other value
 * a String.
 */
public final class PreviewTimeObserver implements Observer {
    public final int observerType;
    public final EditPreviewFragment fragment;

    public PreviewTimeObserver(EditPreviewFragment editPreviewFragment, int i) {
        this.observerType = i;
        this.fragment = editPreviewFragment;
    }

    // Forwards the observed value to the fragment handler chosen by observerType.
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.observerType;
        EditPreviewFragment editPreviewFragment = this.fragment;
        switch (i) {
            case 0:
                EditPreviewFragment.onPreviewTimeChanged(editPreviewFragment, (Long) obj);
                return;
            case 1:
                EditPreviewFragment.onPreviewValueChanged(editPreviewFragment, (Double) obj);
                return;
            default:
                // Any type other than String fails the cast with ClassCastException.
                EditPreviewFragment.onPreviewTextChanged(editPreviewFragment, (String) obj);
                return;
        }
    }
}
