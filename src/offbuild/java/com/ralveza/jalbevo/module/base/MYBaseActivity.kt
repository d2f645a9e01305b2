/*
 * Base activity that tracks whether it is in the foreground for PageStateProvider, sets up the
 * status bar in onCreate, and can gate an action behind TopOnAdHelper.
 */
package com.ralveza.jalbevo.module.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.welsalia.base.arch.BaseVMActivity
import com.welsalia.base.arch.BaseViewModel
import com.welsalia.common.topon.TopOnAdHelper
import com.welsalia.topon.module.common.PageState
import pagestate.PageStateProvider
import statusbar.StatusBarUtil

abstract class MYBaseActivity<VB : ViewBinding, VM : BaseViewModel> : BaseVMActivity<VB, VM>(),
    PageStateProvider {

    /**
     * Starts as FOREGROUND and is flipped by onPause and onResume, which is what currentPageState
     * reports.
     */
    open var pageState = PageState.FOREGROUND

    /**
     * The action runs only when the helper's callback reports enable as true; otherwise it is
     * silently dropped.
     */
    fun runSwitchAction(actionSwitcher: String, action: () -> Unit) {
        TopOnAdHelper(this, "YOUR_TOPON_PLACEMENT_ID", actionSwitcher).show({ enable ->
            if (enable) {
                action()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparentStatusBar(this)
        StatusBarUtil.setStatusBarLightMode(this)
    }
    override fun onPause() {
        super.onPause()
        pageState = PageState.BACKGROUND
    }

    override fun onResume() {
        super.onResume()
        pageState = PageState.FOREGROUND
    }

    override fun currentPageState(): PageState {
        return pageState
    }

}
