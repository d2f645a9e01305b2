/*
 * Observer for a sound effect item fragment. Branch 0 forwards a String message, and any other
 * branch forwards a MaterialItemBean item.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import androidx.lifecycle.Observer;

import com.huawei.hms.audioeditor.ui.common.bean.MaterialItemBean;

public final class SoundEffectObserver implements Observer {
    public final int branch;
    public final SoundEffectItemFragment owner;

    public SoundEffectObserver(SoundEffectItemFragment owner, int branch) {
        this.branch = branch;
        this.owner = owner;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // A value whose type does not match the branch throws ClassCastException at the cast.
        switch (this.branch) {
            case 0:
                SoundEffectItemFragment.onEffectMessageChanged(this.owner, (String) obj);
                return;
            default:
                SoundEffectItemFragment.onSoundEffectItemChanged(this.owner, (MaterialItemBean) obj);
                return;
        }
    }
}
