/*
 * Observer for the material search fragment. Branch 0 forwards a Boolean panel flag, and any other
 * branch forwards the selected MaterialItemBean.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import androidx.lifecycle.Observer;

import com.huawei.hms.audioeditor.ui.common.bean.MaterialItemBean;

public final class PanelToggleObserver implements Observer {
    public final int branch;
    public final AudioMaterialSearchPanelFragment owner;

    public PanelToggleObserver(AudioMaterialSearchPanelFragment owner, int branch) {
        this.branch = branch;
        this.owner = owner;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // A null value is passed on unchanged, since casting null succeeds; the handler must cope
        // with it.
        switch (this.branch) {
            case 0:
                AudioMaterialSearchPanelFragment.onPanelFlagChanged(this.owner, (Boolean) obj);
                return;
            default:
                AudioMaterialSearchPanelFragment.onSelectedMaterialChanged(this.owner, (MaterialItemBean) obj);
                return;
        }
    }
}
