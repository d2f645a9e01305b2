/*
 * Lets one LiveData observer class serve three values observed by EditPreviewFragment. The
 * fragment and an int type code are fixed at construction. Each change is cast and sent to a
 * static fragment handler: type 0 expects a Boolean and type 1 an Integer.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.fragment;

import androidx.lifecycle.Observer;

import java.util.List;

public final class PreviewStateObserver implements Observer {
    public final int observerType;
    public final EditPreviewFragment fragment;

    public PreviewStateObserver(EditPreviewFragment fragment, int observerType) {
        this.observerType = observerType;
        this.fragment = fragment;
    }

    // Forwards the observed value to the fragment handler chosen by observerType.
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.observerType) {
            case 0:
                EditPreviewFragment.onPreviewStateChanged(this.fragment, (Boolean) obj);
                return;
            case 1:
                EditPreviewFragment.onPreviewCountChanged(this.fragment, (Integer) obj);
                return;
            // Every other code expects a List; the raw cast checks only that the value is a List,
            // not its element type.
            default:
                EditPreviewFragment.onPreviewListChanged(this.fragment, (List) obj);
                return;
        }
    }
}
