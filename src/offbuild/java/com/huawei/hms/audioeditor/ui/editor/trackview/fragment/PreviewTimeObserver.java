/*
 * Lets one LiveData observer class serve three values observed by EditPreviewFragment. The
 * fragment and an int type code are fixed at construction. Each change is cast and sent to a
 * static fragment handler: type 0 expects a Long and type 1 a Double.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.fragment;

import androidx.lifecycle.Observer;

public final class PreviewTimeObserver implements Observer {
    public final int observerType;
    public final EditPreviewFragment fragment;

    public PreviewTimeObserver(EditPreviewFragment fragment, int observerType) {
        this.observerType = observerType;
        this.fragment = fragment;
    }

    // Forwards the observed value to the fragment handler chosen by observerType.
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.observerType) {
            case 0:
                EditPreviewFragment.onPreviewTimeChanged(this.fragment, (Long) obj);
                return;
            case 1:
                EditPreviewFragment.onPreviewValueChanged(this.fragment, (Double) obj);
                return;
            // Every code above 1 expects a String, and another value type fails the cast with
            // ClassCastException.
            default:
                EditPreviewFragment.onPreviewTextChanged(this.fragment, (String) obj);
                return;
        }
    }
}
