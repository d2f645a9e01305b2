package com.huawei.hms.audioeditor.ui.editor.trackview.fragment;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Shared by three observed sources. observerType 0 expects a Boolean, 1 an Integer, and any other
 * value a List.
 */
public final class PreviewStateObserver implements Observer {
    public final int observerType;
    public final EditPreviewFragment fragment;

    public PreviewStateObserver(EditPreviewFragment editPreviewFragment, int i) {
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
                EditPreviewFragment.onPreviewStateChanged(editPreviewFragment, (Boolean) obj);
                return;
            case 1:
                EditPreviewFragment.onPreviewCountChanged(editPreviewFragment, (Integer) obj);
                return;
            default:
                // Any type other than List fails the cast with ClassCastException.
                EditPreviewFragment.onPreviewListChanged(editPreviewFragment, (List) obj);
                return;
        }
    }
}
