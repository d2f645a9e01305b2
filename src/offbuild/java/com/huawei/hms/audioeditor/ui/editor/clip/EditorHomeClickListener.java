/*
 * Routes clicks from many screens through one listener. The constructor stores a holder and an
 * integer kind. Each click casts the holder to the class that kind selects and calls that class's
 * static handler with the clicked view. Kinds 0 to 26 only forward. Kind 27 and every unlisted
 * kind handle the home fragment's link dialog inline. There, the analysis button reads a link from
 * the clipboard and passes it on, and both the analysis and cancel buttons close the progress
 * dialog.
 */
package com.huawei.hms.audioeditor.ui.editor.clip;

import android.view.View;
import android.widget.Toast;

import com.huawei.hms.videoeditor.fragment.ClipFragment;
import com.huawei.hms.videoeditor.ui.common.view.RotationPopupWiew;
import com.huawei.hms.videoeditor.ui.common.view.dialog.HumanTrackingProgressDialog;
import com.huawei.hms.videoeditor.ui.mediaeditor.aihair.fragment.AiHairFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.aihair.fragment.HairDyeingFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.activity.AudioPickActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment.MusicLocalFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment.SoundEffectFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment.SoundEffectItemFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.cover.CoverImageHomeFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.FilterAdjustPanelView;
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.activity.CreateFilterActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.fragment.ExclusiveFilterPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.MaskEffectFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.keyframe.KeyFrameFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditMenuContentLayout;
import com.huawei.hms.videoeditor.ui.mediaeditor.pip.PicInPicMixFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.speed.CustomCurveSpeedFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.sticker.stickeranimation.fragment.StickerAnimationPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.EditTextAnimateFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.EditTextFlowerFragment;
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity;
import com.huawei.hms.videoeditor.ui.mediapick.activity.PicturePickActivity;
import com.huawei.hms.videoeditor.ui.template.module.VideoModulePickFragment;
import com.huawei.hms.videoeditor.view.HomeClipPopWindow;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.util.Utils;
import com.ralveza.jalbevo.util.VideoUtils;
import app.videoaudio.HomeFragment;

/**
 * A second shared click listener built the same way as EditorClickListener. Kind selects the
 * handler, and holder is cast to that handler's type on each click.
 */
public final class EditorHomeClickListener implements View.OnClickListener {
    /**
     * Fixed at construction and selects the branch; any value outside 0 to 26 lands in the
     * HomeFragment branch.
     */
    public final int n;
    /**
     * Stored as Object and cast on every click, so its class must match the kind. A mismatch
     * throws ClassCastException only when the view is clicked, not when the listener is built.
     */
    public final Object t;

    @Override
    public final void onClick(View v) {
        // The forwarding cases never look at the clicked view's id; only the HomeFragment branch
        // checks v.getId().
        switch (this.n) {
            case 0:
                AudioClipsActivity.w((AudioClipsActivity)this.t, v);
                break;
            case 1:
                DefaultPlayControlView.d((DefaultPlayControlView)this.t, v);
                break;
            case 2:
                ClipFragment.g((ClipFragment)this.t, v);
                break;
            case 3:
                RotationPopupWiew.a((RotationPopupWiew)this.t, v);
                break;
            case 4:
                HumanTrackingProgressDialog.a((HumanTrackingProgressDialog)this.t, v);
                break;
            case 5:
                AiHairFragment.e((AiHairFragment)this.t, v);
                break;
            case 6:
                HairDyeingFragment.c((HairDyeingFragment)this.t, v);
                break;
            case 7:
                AudioPickActivity.h((AudioPickActivity)this.t, v);
                break;
            case 8:
                MusicLocalFragment.b((MusicLocalFragment)this.t, v);
                break;
            case 9:
                SoundEffectFragment.g((SoundEffectFragment)this.t, v);
                break;
            case 10:
                SoundEffectItemFragment.c((SoundEffectItemFragment)this.t, v);
                break;
            case 11:
                CoverImageHomeFragment.b((CoverImageHomeFragment)this.t, v);
                break;
            case 12:
                FilterAdjustPanelView.c((FilterAdjustPanelView)this.t, v);
                break;
            case 13:
                CreateFilterActivity.n((CreateFilterActivity)this.t, v);
                break;
            case 14:
                ExclusiveFilterPanelFragment.f((ExclusiveFilterPanelFragment)this.t, v);
                break;
            case 15:
                MaskEffectFragment.a((MaskEffectFragment)this.t, v);
                break;
            case 16:
                KeyFrameFragment.b((KeyFrameFragment)this.t, v);
                break;
            case 17:
                EditMenuContentLayout.b((EditMenuContentLayout)this.t, v);
                break;
            case 18:
                PicInPicMixFragment.a((PicInPicMixFragment)this.t, v);
                break;
            case 19:
                CustomCurveSpeedFragment.e((CustomCurveSpeedFragment)this.t, v);
                break;
            case 20:
                StickerAnimationPanelFragment.f((StickerAnimationPanelFragment)this.t, v);
                break;
            case 21:
                EditTextAnimateFragment.i((EditTextAnimateFragment)this.t, v);
                break;
            case 22:
                EditTextFlowerFragment.a((EditTextFlowerFragment)this.t, v);
                break;
            case 23:
                MediaPickActivity.k((MediaPickActivity)t, v);
                break;
            case 24:
                PicturePickActivity.i((PicturePickActivity)this.t, v);
                break;
            case 25:
                VideoModulePickFragment.w((VideoModulePickFragment)this.t, v);
                break;
            case 26:
                HomeClipPopWindow.c((HomeClipPopWindow)this.t, v);
                break;
            default:
            // default sits directly above case 27, so any unlisted kind, such as -1 or 40, runs
            // the same HomeFragment code.
            case 27:
                HomeFragment homeFragment = (HomeFragment) t;
                int id = v.getId();
                // Tapping the analysis button runs the clipboard check and then always reaches
                // dismiss, whether or not a link was found.
                if (id == R.id.tv_btn_analysis) {
                    // Reads through the fragment's context. The extracted link goes to analyzeUrl
                    // only when Utils.isNotEmpty accepts the raw text, and the clipboard is
                    // cleared after that call.
                    String url = VideoUtils.getClipboardMsg(homeFragment.context);
                    if (Utils.isNotEmpty(url)) {
                        homeFragment.analyzeUrl(VideoUtils.getVideoUrl(url));
                        VideoUtils.clearClipboard();
                    } else {
                        // An empty clipboard shows only a short toast, and control still falls
                        // through to dismiss the dialog.
                        Toast.makeText(homeFragment.context, "粘贴板视频地址丢失~", Toast.LENGTH_SHORT).show();
                    }
                } else if (id != R.id.tv_btn_cancel) {
                    return;
                }
                // Reached only for the analysis and cancel ids, and needs progressDialog to be
                // non-null at this point.
                homeFragment.progressDialog.dismiss();
        }
    }

    /**
     * Does no checking of its own; keeping holder and kind matched is up to the caller.
     */
    public EditorHomeClickListener(Object holder, int kind) {
        this.n = kind;
        this.t = holder;

    }

}
