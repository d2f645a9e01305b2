/*
 * Base view-model fragment that reports foreground or background state via PageStateProvider,
 * marks the host window secure unless configured otherwise, and sets up a transparent status bar
 * with optional top padding. It also offers an action runner gated by TopOnAdHelper and an
 * overridable post-view-created hook.
 */
package com.ralveza.jalbevo.module.base

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import com.welsalia.base.arch.BaseVMFragment
import com.welsalia.base.arch.BaseViewModel
import com.welsalia.common.topon.TopOnAdHelper
import com.welsalia.common.util.ConfigUtil
import com.welsalia.topon.module.common.PageState
import pagestate.PageStateProvider
import statusbar.StatusBarUtil

abstract class MYBaseFragment<VB : ViewBinding, VM : BaseViewModel> : BaseVMFragment<VB, VM>(),
    PageStateProvider {
    private var pageState = PageState.FOREGROUND

    open fun isStatusBarPadding(): Boolean {
        return false
    }

    open fun onPostViewCreated(view: View) {
        close()
    }

    /**
     * Read once from ConfigUtil when the fragment is constructed.
     */
    var flagSecure: String? = ConfigUtil.getValue("flag_secure")

    /**
     * The action runs only when the callback reports enable as true.
     */
    fun runSwitchAction(actionSwitcher: String, action: () -> Unit) {
        TopOnAdHelper(requireActivity(), "YOUR_TOPON_PLACEMENT_ID", actionSwitcher).show(
            { enable ->
                if (enable) {
                    action()
                }
            }
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // FLAG_SECURE is added for any value other than exactly "false", including null.
        if (flagSecure != "false") {
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        StatusBarUtil.setStatusBarLightMode(activity)

    }

    override fun currentPageState(): PageState {
        return pageState
    }

    override fun onPause() {
        super.onPause()
        pageState = PageState.BACKGROUND
    }

    override fun onResume() {
        super.onResume()
        pageState = PageState.FOREGROUND
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtil.setTransparentStatusBar(requireActivity())
        if (isStatusBarPadding()) {
            // This replaces all padding: left, right and bottom become 0, and top becomes the
            // status bar height.
            this.view?.setPadding(0, StatusBarUtil.getStatusBarHeight(requireContext()), 0, 0)
        }
    }


}
