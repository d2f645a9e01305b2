/*
 * Forwards a View click to one static handler chosen by an int kind, passing along a holder object
 * and the clicked view. Both values are fixed when the listener is built, so a given instance
 * reaches the same handler on every click. onClick does no work of its own: it casts the holder to
 * the type its kind expects and calls that type's static method, so all behaviour lives in the
 * handler. Kinds 0 to 22 each have their own case, and every other value falls to the last
 * handler.
 */
package com.huawei.hms.audioeditor.ui.editor.clip;

import android.view.View;

import com.huawei.hms.audioeditor.ui.editor.menu.AudioEditMenuAdapter;
import com.huawei.hms.audioeditor.ui.editor.menu.AudioEditMenuFragment;
import com.huawei.hms.videoeditor.fragment.ClipFragment;
import com.huawei.hms.videoeditor.ui.common.view.ExclusiveFilterPopupView;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.activity.AudioPickActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.blockface.FaceStickerDeleteDialog;
import com.huawei.hms.videoeditor.ui.mediaeditor.crop.AssetCropFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.effect.fragment.EffectPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.FilterPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.activity.CreateFilterActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.CanvasBackgroundFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.ColorPickerFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.VideoPreviewFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.persontrack.PersonTrackingFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.sticker.fragment.StickerPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.sticker.stickeranimation.fragment.StickerAnimationPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaexport.fragment.ExportFragment;
import com.huawei.hms.videoeditor.ui.mediaexport.fragment.ExportSuccessFragment;
import com.huawei.hms.videoeditor.ui.mediapick.fragment.GalleryFragment;
import com.huawei.hms.videoeditor.ui.template.module.VideoModulePickFragment;
import com.huawei.hms.videoeditor.ui.template.module.VideoModuleReplaceFragment;
import com.huawei.hms.videoeditor.view.HomeClipPopWindow;

/**
 * One click listener shared by many screens: kind picks the static handler, and holder is passed
 * to it as the target.
 */
public final class EditorClickListener implements View.OnClickListener {


    /**
     * Read only by the switch in onClick. For example, kind 4 with a ClipFragment holder makes
     * every click call ClipFragment.a(holder, v).
     */
    public final int n;
    /**
     * Must be an instance of the type cast for the chosen kind. A mismatch only surfaces as
     * ClassCastException when the view is clicked.
     */
    public final Object t;

    /**
     * Stores both values as final fields without checking them, so a wrong pairing only shows up
     * on click.
     */
    public EditorClickListener(Object holder, int kind) {
        this.n = kind;
        this.t = holder;

    }

    /**
     * Called on the main thread when the view is clicked and returns nothing, so whatever the
     * click achieves happens inside the chosen static handler.
     */
    @Override
    public final void onClick(View v) {
        // Kind numbers are positional, so renumbering a case redirects every instance already
        // created with that number.
        switch (n) {
            case 0:
                // EditorHomeClickListener kind 0 reaches the same activity type through w instead
                // of i, so the two listener classes give different results for one holder.
                AudioClipsActivity.i((AudioClipsActivity)t, v);
                break;
            case 1:
                DefaultPlayControlView.a((DefaultPlayControlView) t, v);
                break;
            case 2:
                // The target is a nested view holder type, so the holder passed in must be that
                // inner class and not its enclosing adapter.
                AudioEditMenuAdapter.AudioEditMenuViewHolder.a((AudioEditMenuAdapter.AudioEditMenuViewHolder) t, v);
                break;
            case 3:
                AudioEditMenuFragment.j((AudioEditMenuFragment)t, v);
                break;
            case 4:
                ClipFragment.a((ClipFragment)t, v);
                break;
            case 5:
                ExclusiveFilterPopupView.c((ExclusiveFilterPopupView)t, v);
                break;
            case 6:
                // AudioPickActivity is also reached by EditorHomeClickListener kind 7, which calls
                // h rather than j, so which listener class is used decides which method runs.
                AudioPickActivity.j((AudioPickActivity)t, v);
                break;
            case 7:
                FaceStickerDeleteDialog.a((FaceStickerDeleteDialog)t, v);
                break;
            case 8:
                AssetCropFragment.b((AssetCropFragment)t, v);
                break;
            case 9:
                EffectPanelFragment.a((EffectPanelFragment)t, v);
                break;
            case 10:
                FilterPanelFragment.b((FilterPanelFragment)t, v);
                break;
            case 11:
                CreateFilterActivity.i((CreateFilterActivity)t, v);
                break;
            case 12:
                CanvasBackgroundFragment.i((CanvasBackgroundFragment)t, v);
                break;
            case 13:
                ColorPickerFragment.c((ColorPickerFragment)t, v);
                break;
            case 14:
                VideoPreviewFragment.a((VideoPreviewFragment)t, v);
                break;
            case 15:
                PersonTrackingFragment.c((PersonTrackingFragment)t, v);
                break;
            case 16:
                StickerPanelFragment.h((StickerPanelFragment)t, v);
                break;
            case 17:
                StickerAnimationPanelFragment.j((StickerAnimationPanelFragment)t, v);
                break;
            case 18:
                ExportFragment.e((ExportFragment)t, v);
                break;
            case 19:
                ExportSuccessFragment.d((ExportSuccessFragment)t, v);
                break;
            case 20:
                GalleryFragment.a((GalleryFragment)t, v);
                break;
            case 21:
                // EditorHomeClickListener kind 25 calls w on the same fragment type, while this
                // case calls the uppercase A.
                VideoModulePickFragment.A((VideoModulePickFragment)t, v);
                break;
            case 22:
                VideoModuleReplaceFragment.b((VideoModuleReplaceFragment)t, v);
                break;
                // Any kind outside 0 to 22, negatives included, lands here, so holder must then be
                // a HomeClipPopWindow.
                default:
                    // HomeClipPopWindow gets b here but c from EditorHomeClickListener kind 26, so
                    // a kind of 23 or -1 with a popup holder reaches b.
                    HomeClipPopWindow.b((HomeClipPopWindow)t, v);

        }
    }
}
