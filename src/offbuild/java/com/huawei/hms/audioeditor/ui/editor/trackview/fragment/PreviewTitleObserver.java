package com.huawei.hms.audioeditor.ui.editor.trackview.fragment;

import androidx.lifecycle.Observer;

/**
 * Shared by two observed sources. observerType 0 expects a String, and any other value a Long.
 */
public final class PreviewTitleObserver implements Observer {
    public final int observerType;
    public final EditPreviewFragment fragment;

    public PreviewTitleObserver(EditPreviewFragment editPreviewFragment, int i) {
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
                EditPreviewFragment.onPreviewTitleChanged(editPreviewFragment, (String) obj);
                return;
            default:
                // Any type other than Long fails the cast with ClassCastException.
                EditPreviewFragment.onTitleTimeChanged(editPreviewFragment, (Long) obj);
                return;
        }
    }
}
