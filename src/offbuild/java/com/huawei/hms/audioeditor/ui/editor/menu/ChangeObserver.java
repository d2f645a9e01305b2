/*
 * Forwards each value delivered to an androidx.lifecycle Observer to a static handler on one of
 * many audio and video editor screens, views or activities. The constructor stores a target and an
 * integer type. On each delivery onChanged switches on that type, casts both the target and the
 * value to the classes the case expects, and passes them to that class's static handler. The two
 * final fields are the only state, so an instance must be built with its target and type before
 * being registered, and its route never changes afterwards.
 */
package com.huawei.hms.audioeditor.ui.editor.menu;

import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioReduceNoisePanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.SoundEffectItemFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.SoundEffectPanelFragment;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.MLTimelineView;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.MainRecyclerView;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.NormalLineView;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadInfo;
import com.huawei.hms.videoeditor.ui.mediaeditor.aihair.fragment.AiHairFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.aisegmantation.SegmentationFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.effect.fragment.EffectItemFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.FilterPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.CanvasBackgroundFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.MaskEffectFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.persontrack.PersonTrackingFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.sticker.fragment.StickerPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.EditTextBubblesFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.fragment.EditPreviewFragment;
import com.huawei.hms.videoeditor.ui.mediaexport.fragment.ExportFragment;
import com.huawei.hms.videoeditor.ui.mediaexport.fragment.ExportSuccessFragment;
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity;
import com.huawei.hms.videoeditor.ui.mediapick.bean.MediaFolder;
import com.huawei.hms.videoeditor.ui.mediapick.fragment.PickPictureFragment;
import com.huawei.hms.videoeditor.ui.template.module.ModulePictureFragment;
import com.huawei.hms.videoeditor.ui.template.module.TemplateHomeFragment;
import com.huawei.hms.videoeditor.ui.template.module.VideoModuleEditFragment;

import java.util.List;

/**
 * A single Observer that routes each change to a static handler, chosen by type. The type fixes
 * both the class that target is cast to and the class of the value.
 */
public final class ChangeObserver implements Observer {

    /**
     * The route selector read on every delivery. Values 0 to 22 each have an explicit case, and
     * any other value takes the default branch.
     */
    public final int type;

    /**
     * Held as Object and passed as the first argument to the static handler. The final reference
     * keeps the target reachable for as long as this observer is reachable.
     */
    public final Object target;

    /**
     * target must be an instance of the class that type selects in onChanged. A mismatch is not
     * detected here and throws ClassCastException on the first delivered change.
     */
    public ChangeObserver(Object target, int type) {
        // Neither field can be reassigned, so sending changes to another handler or target needs a
        // new instance.
        this.type = type;
        this.target = target;
    }

    /**
     * Because Observer is used raw, obj arrives as Object, and its type is checked only by the
     * cast in the selected case.
     */
    @Override
    public final void onChanged(Object obj) {
        // Each case casts both target and obj, so changing a number here re-routes every observer
        // built with it. A null value passes the cast and reaches the handler as null.
        switch (type) {
            // Worked example: new ChangeObserver(fragment, 0) receiving "abc" casts fragment to
            // AudioEditMenuFragment and calls onTextChanged(fragment, "abc"). An Integer value
            // here would throw ClassCastException instead.
            case 0:
                AudioEditMenuFragment.onTextChanged((AudioEditMenuFragment) target, (String) obj);
                // Each case ends in return. Without it, control would fall into the next case and
                // run that case's casts, which would throw for the current target.
                return;
            case 1:
                // The raw List cast checks only that the value is a List, never its element type.
                // The same holds for types 2, 9, 11, 19 and 22.
                AudioReduceNoisePanelFragment.onListChanged((AudioReduceNoisePanelFragment) target, (List) obj);
                return;
            case 2:
                SoundEffectItemFragment.onListChanged((SoundEffectItemFragment) target, (List) obj);
                return;
            case 3:
                SoundEffectPanelFragment.onContentChanged((SoundEffectPanelFragment) target, (MaterialsCutContent) obj);
                return;
            case 4:
                // A boxed Integer is required, and a Long or other Number is not converted. Types
                // 5 and 6 likewise need a Double.
                MLTimelineView.onValueChanged((MLTimelineView) target, (Integer) obj);
                return;
            case 5:
                MainRecyclerView.onValueChanged((MainRecyclerView) target, (Double) obj);
                return;
            case 6:
                NormalLineView.onValueChanged((NormalLineView) target, (Double) obj);
                return;
            case 7:
                // Types 7 and 12 both carry MaterialsDownloadInfo and differ only in the class of
                // the target.
                AiHairFragment.onDownloadInfoChanged((AiHairFragment) target, (MaterialsDownloadInfo) obj);
                return;
            case 8:
                // The Boolean routes are types 8, 13, 14, 15 and 18.
                SegmentationFragment.onStateChanged((SegmentationFragment) target, (Boolean) obj);
                return;
            case 9:
                EffectItemFragment.onListChanged((EffectItemFragment) target, (List) obj);
                return;
            case 10:
                FilterPanelFragment.onTextChanged((FilterPanelFragment) target, (String) obj);
                return;
            case 11:
                CanvasBackgroundFragment.onListChanged((CanvasBackgroundFragment) target, (List) obj);
                return;
            case 12:
                MaskEffectFragment.onDownloadInfoChanged((MaskEffectFragment) target, (MaterialsDownloadInfo) obj);
                return;
            case 13:
                PersonTrackingFragment.onStateChanged((PersonTrackingFragment) target, (Boolean) obj);
                return;
            case 14:
                StickerPanelFragment.onStateChanged((StickerPanelFragment) target, (Boolean) obj);
                return;
            case 15:
                EditTextBubblesFragment.onStateChanged((EditTextBubblesFragment) target, (Boolean) obj);
                return;
            case 16:
                EditPreviewFragment.onTextChanged((EditPreviewFragment) target, (String) obj);
                return;
            case 17:
                // Type 17 is the only route whose value must be a Bitmap.
                ExportFragment.onBitmapChanged((ExportFragment) target, (Bitmap) obj);
                return;
            case 18:
                ExportSuccessFragment.onStateChanged((ExportSuccessFragment) target, (Boolean) obj);
                return;
            case 19:
                MediaPickActivity.onListChanged((MediaPickActivity) target, (List) obj);
                return;
            case 20:
                // Types 20 and 21 both take a MediaFolder, so a target passed with the wrong one
                // of the two fails on the target cast, not the value cast.
                PickPictureFragment.onFolderChanged((PickPictureFragment) target, (MediaFolder) obj);
                return;
            case 21:
                ModulePictureFragment.onFolderChanged((ModulePictureFragment) target, (MediaFolder) obj);
                return;
            case 22:
                TemplateHomeFragment.onListChanged((TemplateHomeFragment) target, (List) obj);
                return;
            // Every type not matched above falls through to this case, including negatives and
            // anything above 22. Adding a new type therefore needs its own case, or it is silently
            // treated as this one.
            default:
                // Example: type 23 or -1 with a VideoModuleEditFragment target and Integer 5 calls
                // onValueChanged(target, 5), and the same type with any other target throws.
                VideoModuleEditFragment.onValueChanged((VideoModuleEditFragment) target, (Integer) obj);
        }
    }
}
