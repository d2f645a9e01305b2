/*
 * Gives list fragments the same window setup as MYBaseFragment: FLAG_SECURE unless the flag_secure
 * config reads "false", light status bar mode, a transparent status bar, and optional top padding
 * of the status bar height.
 */
package com.ralveza.jalbevo.module.base

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import com.welsalia.base.arch.list.BaseListFragment
import com.welsalia.base.arch.list.BaseListViewModel
import com.welsalia.common.util.ConfigUtil
import statusbar.StatusBarUtil

abstract class MYBaseListFragment<VB : ViewBinding, VM : BaseListViewModel<T>, T> :
    BaseListFragment<VB, VM, T>() {

    open fun isStatusBarPadding(): Boolean {
        return false
    }

    var flagSecure: String? = ConfigUtil.getValue("flag_secure")

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A null config value also adds FLAG_SECURE, since only the exact string "false" skips it.
        if (flagSecure != "false") {
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        StatusBarUtil.setStatusBarLightMode(activity)

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtil.setTransparentStatusBar(requireActivity())
        if (isStatusBarPadding()) {
            // Left, right and bottom padding are reset to 0 here.
            this.view?.setPadding(0, StatusBarUtil.getStatusBarHeight(requireContext()), 0, 0)
        }
    }


}
