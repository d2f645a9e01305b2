/*
 * LiveData observer that sends each value to one of two handlers on the material search fragment.
 * The branch passed at construction picks the handler.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import androidx.lifecycle.Observer;

import com.huawei.hms.audioeditor.ui.common.bean.MaterialItemBean;

import java.util.List;

public final class MaterialSearchObserver implements Observer {
    public final int branch;
    public final AudioMaterialSearchPanelFragment owner;

    public MaterialSearchObserver(AudioMaterialSearchPanelFragment owner, int branch) {
        this.branch = branch;
        this.owner = owner;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Branch 0 expects a List and every other branch a MaterialItemBean. A value of the other
        // type throws ClassCastException at the cast.
        switch (this.branch) {
            case 0:
                AudioMaterialSearchPanelFragment.onSearchMaterialsChanged(this.owner, (List) obj);
                return;
            default:
                AudioMaterialSearchPanelFragment.onSearchMaterialChanged(this.owner, (MaterialItemBean) obj);
                return;
        }
    }
}
