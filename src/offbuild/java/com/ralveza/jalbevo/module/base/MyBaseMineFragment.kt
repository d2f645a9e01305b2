/*
 * Adapts AhzyMineFragment with an empty mine-view setup, a throwaway TextView, the same
 * secure-window and status-bar handling as the other base fragments, and a page state for
 * PageStateProvider.
 */
package com.ralveza.jalbevo.module.base

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.welsalia.common.module.mine.AhzyMineFragment
import com.welsalia.common.module.mine.AhzyMineViewModel
import com.welsalia.common.util.ConfigUtil
import com.welsalia.topon.module.common.PageState
import pagestate.PageStateProvider
import statusbar.StatusBarUtil

abstract class MyBaseMineFragment<VB : ViewBinding, VM : AhzyMineViewModel> :
    AhzyMineFragment<VB, VM>(),
    PageStateProvider {
    /**
     * Nothing here reassigns it, so currentPageState always returns FOREGROUND.
     */
    private var pageState = PageState.FOREGROUND
    /**
     * Returns a new, unattached TextView on each call.
     */
    override fun provideTextView(): TextView {
        return TextView(requireContext())
    }

    override fun setupMineView() {}

    /**
     * Return true to pad the root view's top by the status bar height; its other padding is reset
     * to 0.
     */
    open fun isStatusBarPadding(): Boolean {
        return false
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // flagSecure is declared further down, but it is initialized at construction, before this
        // lifecycle callback runs.
        if (flagSecure != "false") {
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        StatusBarUtil.setStatusBarLightMode(activity)

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtil.setTransparentStatusBar(requireActivity())
        if (isStatusBarPadding()) {
            this.view?.setPadding(0, StatusBarUtil.getStatusBarHeight(requireContext()), 0, 0)
        }
    }

    var flagSecure: String? = ConfigUtil.getValue("flag_secure")

    override fun currentPageState(): PageState {
        return pageState
    }
}
