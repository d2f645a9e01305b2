/*
 * Lets one LiveData observer class serve two values observed by EditPreviewFragment. The fragment
 * and an int type code are fixed at construction. Each change is cast and passed to a static
 * fragment handler, and type 0 expects a String.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.fragment;

import androidx.lifecycle.Observer;

public final class PreviewTitleObserver implements Observer {
    public final int observerType;
    public final EditPreviewFragment fragment;

    public PreviewTitleObserver(EditPreviewFragment fragment, int observerType) {
        this.observerType = observerType;
        this.fragment = fragment;
    }

    // Forwards the observed value to the fragment handler chosen by observerType.
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.observerType) {
            case 0:
                EditPreviewFragment.onPreviewTitleChanged(this.fragment, (String) obj);
                return;
            // Every code other than 0 expects a Long, and another value type fails the cast with
            // ClassCastException.
            default:
                EditPreviewFragment.onTitleTimeChanged(this.fragment, (Long) obj);
                return;
        }
    }
}
