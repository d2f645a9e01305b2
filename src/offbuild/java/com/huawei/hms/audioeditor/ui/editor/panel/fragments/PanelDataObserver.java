package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import androidx.lifecycle.Observer;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.ui.bean.VoiceChangeBean;
import com.huawei.hms.audioeditor.ui.common.BaseFragment;

/**
 * Branch 0 expects a String and branch 1 a MaterialsCutContent, both for an
 * AudioMaterialSearchPanelFragment owner. Any other branch expects a VoiceChangeBean for an
 * AudioVoiceChangeFragment owner. A mismatch throws ClassCastException.
 */
public final class PanelDataObserver implements Observer {
    public final int branch;
    public final BaseFragment owner;

    public PanelDataObserver(BaseFragment baseFragment, int i) {
        this.branch = i;
        this.owner = baseFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.branch;
        BaseFragment baseFragment = this.owner;
        switch (i) {
            case 0:
                AudioMaterialSearchPanelFragment.onSearchTextChanged((AudioMaterialSearchPanelFragment) baseFragment, (String) obj);
                return;
            case 1:
                AudioMaterialSearchPanelFragment.onMaterialContentChanged((AudioMaterialSearchPanelFragment) baseFragment, (MaterialsCutContent) obj);
                return;
            default:
                AudioVoiceChangeFragment.onVoiceItemChanged((AudioVoiceChangeFragment) baseFragment, (VoiceChangeBean) obj);
                return;
        }
    }
}
