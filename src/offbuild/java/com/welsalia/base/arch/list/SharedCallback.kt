/*
 * Forwards callbacks from many unrelated listener interfaces to the single target object held in
 * t, casting it to the type each callback expects and calling a static helper on that type. Where
 * one interface method serves several targets, a when on n picks the branch, and any value not
 * listed falls to the else branch. A target of the wrong type fails with ClassCastException only
 * when the callback fires, not when this object is built. Two methods do work of their own:
 * releaseOutputBuffer returns a buffer to a decoder's pool, and onRefresh restarts paging of a
 * list view model.
 */
package com.welsalia.base.arch.list

import android.os.Bundle
import android.view.View

import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.welsalia.base.arch.LoadType
import com.google.common.base.Supplier
import com.huawei.hms.audioeditor.ui.editor.trackview.fragment.EditPreviewFragment
import com.huawei.hms.audioeditor.ui.editor.trackview.view.d_2
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor
import com.huawei.hms.videoeditor.ui.common.utils.MediaDataDownSampleManager
import com.huawei.hms.videoeditor.ui.common.view.ScaleBar
import com.huawei.hms.videoeditor.ui.common.view.dialog.CommonProgressDialog
import com.huawei.hms.videoeditor.ui.mediaeditor.ai.fragment.CameraPreviewFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.ai.fragment.PreviewBeautyFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.ai.timelapse.AITimeLapseFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.aihair.fragment.HairDyeingFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.blockface.FaceBlockingFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.blockface.FaceBlockingInfo
import com.huawei.hms.videoeditor.ui.mediaeditor.blockface.FaceBlockingListAdapter
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.FilterPanelFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.fragment.ExclusiveFilterPanelFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.CanvasBackgroundFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.GeneralSpeedFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.GraffitiFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.TransitionPanelFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.graffiti.EarserChangedListener
import com.huawei.hms.videoeditor.ui.mediaeditor.graffiti.GraffitiManager
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditMenuContentLayout
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.MenuAdapter
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.FilterSeekBar
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.TransitionSeekBar
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.EditTextStyleFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.timelapse.TimeLapseFragment
import com.huawei.hms.videoeditor.ui.mediaexport.viewmodel.ExportPreviewViewModel

import provider.ValueOwner

import codec.BufferedDecoder
import codec.CodecOutputBuffer

import decoder.OutputBuffer

/**
 * Shared callback object: [n] selects which handler of [t] a callback is forwarded to.
 */
class SharedCallback(
    val t: kotlin.Any,
    val n: Int
) : InputConnectionCompat.OnCommitContentListener, SwipeRefreshLayout.OnRefreshListener,
    Supplier<Any?>, OutputBuffer.Owner, d_2, CommonProgressDialog.OnClickListener,
    PreviewBeautyFragment.OnCompareEffectListener, ScaleBar.OnProgressChangedListener,
    FaceBlockingListAdapter.OnFaceSelectedListener, FilterSeekBar.OnProgressChangedListener,
    MySeekBar.TouchListener, HuaweiVideoEditor.SeekCallback, TransitionSeekBar.SeekBarListener,
    EarserChangedListener, MenuAdapter.OnItemClickListener {

    /**
     * Stores the cleared buffer at index availableOutputBufferCount of the decoder's free array,
     * then increments the count, all under decoder.lock so no other user of the pool can
     * interleave. A single waiter is woken with notify, which needs the monitor held, and only
     * when input is queued and an output slot is free. For example, a count of 0 becomes 1 after
     * the store, so with one queued input one blocked thread resumes.
     */
    override fun releaseOutputBuffer(buffer: OutputBuffer) {
        val decoder = t as BufferedDecoder
        val outputBuffer = buffer as CodecOutputBuffer
        synchronized(decoder.lock) {
            outputBuffer.clear()
            decoder.availableOutputBuffers[decoder.availableOutputBufferCount++] = outputBuffer
            if (!decoder.queuedInputBuffers.isEmpty() && decoder.availableOutputBufferCount > 0) {
                (decoder.lock as java.lang.Object).notify()
            }
        }
    }

    /**
     * Reads suppliedValue from the target on every call, so the value is fetched each time rather
     * than captured when this object was built.
     */
    override fun get(): Any? {
        return (t as ValueOwner).suppliedValue
    }

    /**
     * Both loading flags are read together under the view model's monitor. When neither is set,
     * page and offset go back to 0 before load(LoadType.REFRESH), so the reload starts from the
     * first page. Otherwise the gesture is dropped and the layout's refreshing flag is set to
     * false.
     */
    override fun onRefresh() {
        val activity = t as BaseListActivity<*, *, *>
        val viewModel = activity.getViewModel() as BaseListViewModel<*>
        val canRefresh = synchronized(viewModel) {
            !viewModel.isLoading && !viewModel.isLoadingMore
        }
        if (canRefresh) {
            val listViewModel = activity.getViewModel() as BaseListViewModel<*>
            listViewModel.page = 0
            listViewModel.offset = 0
            listViewModel.load(LoadType.REFRESH)
        } else {
            activity.refreshLayout?.isRefreshing = false
        }
    }

    override fun a(first: Int, second: Int) {
        EditPreviewFragment.v(t as EditPreviewFragment, first, second)
    }

    /**
     * Codes 11, 12, 14 and 18 each name a target type. Every other value treats t as a
     * ShadowColorHolder, so an unlisted code whose target is something else ends in a
     * ClassCastException here.
     */
    override fun isTouch(touch: Boolean) {
        when (n) {
            11 -> ExclusiveFilterPanelFragment.c(t as ExclusiveFilterPanelFragment, touch)
            12 -> CanvasBackgroundFragment.a(t as CanvasBackgroundFragment, touch)
            14 -> GraffitiFragment.b(t as GraffitiFragment, touch)
            18 -> EditTextStyleFragment.ViewPagerAdapter.LabelHolder.a(
                t as EditTextStyleFragment.ViewPagerAdapter.LabelHolder,
                touch
            )
            else -> EditTextStyleFragment.ViewPagerAdapter.ShadowColorHolder.b(
                t as EditTextStyleFragment.ViewPagerAdapter.ShadowColorHolder,
                touch
            )
        }
    }

    /**
     * Code 5 goes to MediaDataDownSampleManager; any other code assumes the target is a
     * HairDyeingFragment.
     */
    override fun onCancel() {
        when (n) {
            5 -> MediaDataDownSampleManager.c(t as MediaDataDownSampleManager)
            else -> HairDyeingFragment.d(t as HairDyeingFragment)
        }
    }

    override fun onChanged() {
        GraffitiManager.b(t as GraffitiManager)
    }

    /**
     * Returns the static call's result unchanged, so the content counts as handled exactly when
     * that call returns true. The target must be a View.
     */
    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        return InputConnectionCompat.a(t as View, inputContentInfo, flags, opts)
    }

    override fun onCompareEffect(comparing: Boolean) {
        CameraPreviewFragment.d(t as CameraPreviewFragment, comparing)
    }

    override fun onFaceSelected(info: FaceBlockingInfo?, position: Int) {
        FaceBlockingFragment.j(t as FaceBlockingFragment, info, position)
    }

    override fun onItemClick(position: Int, subPosition: Int) {
        EditMenuContentLayout.c(t as EditMenuContentLayout, position, subPosition)
    }

    /**
     * Codes 7 and 10 pick their fragments; any other code sends the progress to TimeLapseFragment.
     */
    override fun onProgressChanged(progress: Int) {
        when (n) {
            7 -> AITimeLapseFragment.a(t as AITimeLapseFragment, progress)
            10 -> FilterPanelFragment.n(t as FilterPanelFragment, progress)
            else -> TimeLapseFragment.d(t as TimeLapseFragment, progress)
        }
    }

    /**
     * Code 13 goes to GeneralSpeedFragment; any other code assumes the target is an
     * ExportPreviewViewModel.
     */
    override fun onSeekFinished() {
        when (n) {
            13 -> GeneralSpeedFragment.d(t as GeneralSpeedFragment)
            else -> ExportPreviewViewModel.a(t as ExportPreviewViewModel)
        }
    }

    override fun seekFinished() {
        TransitionPanelFragment.j(t as TransitionPanelFragment)
    }
}
