/*
 * Observer shared by two fragments. Branches 0 and 1 cast the owner to the material search
 * fragment and forward a search String or a MaterialsCutContent. Every other branch casts it to
 * the voice change fragment and forwards a VoiceChangeBean.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import androidx.lifecycle.Observer;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.ui.bean.VoiceChangeBean;
import com.huawei.hms.audioeditor.ui.common.BaseFragment;

public final class PanelDataObserver implements Observer {
    public final int branch;
    /**
     * Typed as BaseFragment. The branch must agree with the owner's concrete class, or the cast in
     * onChanged throws ClassCastException.
     */
    public final BaseFragment owner;

    public PanelDataObserver(BaseFragment owner, int branch) {
        this.branch = branch;
        this.owner = owner;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.branch) {
            case 0:
                AudioMaterialSearchPanelFragment.onSearchTextChanged((AudioMaterialSearchPanelFragment) this.owner, (String) obj);
                return;
            case 1:
                AudioMaterialSearchPanelFragment.onMaterialContentChanged((AudioMaterialSearchPanelFragment) this.owner, (MaterialsCutContent) obj);
                return;
            default:
                AudioVoiceChangeFragment.onVoiceItemChanged((AudioVoiceChangeFragment) this.owner, (VoiceChangeBean) obj);
                return;
        }
    }
}
