/*
 * One adapter class serves three listener interfaces. Each callback casts target and argument to
 * the types its handler needs and forwards to a static method. Which interface an instance is
 * registered for decides those casts, so its target and argument must match that use, or the
 * callback throws ClassCastException. For example, as a dialog click listener, target must be the
 * text-to-speech panel fragment and argument a List.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.view.View;

import com.huawei.hms.audioeditor.ui.common.widget.dialog.CommonDialog;
import com.huawei.hms.videoeditor.fragment.ClipFragment;
import com.huawei.hms.videoeditor.sdk.HVEProject;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.MenuViewModel;
import com.huawei.hms.videoeditor.view.ClipRenameDialog;

import java.util.List;

public final class CallbackAdapter implements CommonDialog.DialogClickListener, ClipRenameDialog.OnPositiveClickListener, HuaweiVideoEditor.SeekCallback {
    /**
     * Second value passed to the handler; its expected type depends on which callback fires.
     */
    public final Object argument;
    public final Object target;

    public CallbackAdapter(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override // com.huawei.hms.audioeditor.ui.common.widget.dialog.CommonDialog.DialogClickListener
    public final void onClick(View view) {
        AudioTextToSpeechPanelFragment.onDialogConfirm((AudioTextToSpeechPanelFragment) this.target, (List) this.argument, view);
    }

    @Override // com.huawei.hms.videoeditor.view.ClipRenameDialog.OnPositiveClickListener
    public final void onPositiveClick(String name) {
        ClipFragment.onRenameConfirmed((ClipFragment) this.target, (HVEProject) this.argument, name);
    }

    @Override // com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor.SeekCallback
    public final void onSeekFinished() {
        MenuViewModel.onAssetSeekFinished((MenuViewModel) this.target, (HVEAsset) this.argument);
    }
}
