package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import androidx.lifecycle.Observer;

import com.huawei.hms.audioeditor.ui.common.BaseFragment;

import java.util.List;

/**
 * Branches 0 and 1 take Boolean values and need an AudioMaterialSearchPanelFragment owner. Any
 * other branch takes a List and needs an AudioVoiceChangeFragment owner, or the owner cast throws.
 */
public final class PanelStateObserver implements Observer {
    public final int branch;
    public final BaseFragment owner;

    public PanelStateObserver(BaseFragment baseFragment, int i) {
        this.branch = i;
        this.owner = baseFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.branch;
        BaseFragment baseFragment = this.owner;
        switch (i) {
            case 0:
                AudioMaterialSearchPanelFragment.onSearchFlagChanged((AudioMaterialSearchPanelFragment) baseFragment, (Boolean) obj);
                return;
            case 1:
                AudioMaterialSearchPanelFragment.onResultFlagChanged((AudioMaterialSearchPanelFragment) baseFragment, (Boolean) obj);
                return;
            default:
                AudioVoiceChangeFragment.onVoiceListChanged((AudioVoiceChangeFragment) baseFragment, (List) obj);
                return;
        }
    }
}
