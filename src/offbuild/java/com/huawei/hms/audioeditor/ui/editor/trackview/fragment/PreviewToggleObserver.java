package com.huawei.hms.audioeditor.ui.editor.trackview.fragment;

import androidx.lifecycle.Observer;

/**
 * Shared by two observed sources. observerType 0 expects a Boolean, and any other value a Double.
 */
public final class PreviewToggleObserver implements Observer {
    public final int observerType;
    public final EditPreviewFragment fragment;

    public PreviewToggleObserver(EditPreviewFragment editPreviewFragment, int i) {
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
                EditPreviewFragment.onPreviewToggled(editPreviewFragment, (Boolean) obj);
                return;
            default:
                // Any type other than Double fails the cast with ClassCastException.
                EditPreviewFragment.onToggleValueChanged(editPreviewFragment, (Double) obj);
                return;
        }
    }
}
