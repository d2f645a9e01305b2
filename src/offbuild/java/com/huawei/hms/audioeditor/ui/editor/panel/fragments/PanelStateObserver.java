/*
 * Observer shared by two fragments. Branches 0 and 1 forward Boolean flags to the material search
 * fragment. Every other branch forwards a List to the voice change fragment.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import androidx.lifecycle.Observer;

import com.huawei.hms.audioeditor.ui.common.BaseFragment;

import java.util.List;

public final class PanelStateObserver implements Observer {
    public final int branch;
    /**
     * Typed as BaseFragment. Branches 0 and 1 need a material search fragment and any other branch
     * a voice change fragment, or the cast fails.
     */
    public final BaseFragment owner;

    public PanelStateObserver(BaseFragment owner, int branch) {
        this.branch = branch;
        this.owner = owner;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.branch) {
            case 0:
                AudioMaterialSearchPanelFragment.onSearchFlagChanged((AudioMaterialSearchPanelFragment) this.owner, (Boolean) obj);
                return;
            case 1:
                AudioMaterialSearchPanelFragment.onResultFlagChanged((AudioMaterialSearchPanelFragment) this.owner, (Boolean) obj);
                return;
            default:
                AudioVoiceChangeFragment.onVoiceListChanged((AudioVoiceChangeFragment) this.owner, (List) obj);
                return;
        }
    }
}
