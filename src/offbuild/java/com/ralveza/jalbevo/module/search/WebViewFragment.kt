/*
 * Fragment hosting a WebView that loads a fixed search page, with a WebViewViewModel built by
 * Koin. All setup happens in onActivityCreated in this order: binding variables, an empty top-bar
 * title, WebView settings, then loadUrl. Because of that order, every setting is in place before
 * the page starts loading. start opens the fragment through IntentStarter.
 */
package com.ralveza.jalbevo.module.search

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import com.welsalia.base.util.IntentStarter
import com.ralveza.jalbevo.databinding.FragmentWebViewBinding
import com.ralveza.jalbevo.module.base.MYBaseFragment
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import utils.ScreenStyleUtils

class WebViewFragment : MYBaseFragment<FragmentWebViewBinding, WebViewViewModel>() {

    override val _viewModel by viewModel<WebViewViewModel> {
        parametersOf(arguments)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ScreenStyleUtils.applyStyle(activity)
        mViewBinding.viewModel = _viewModel
        mViewBinding.page = this
        // viewLifecycleOwner ties LiveData in the layout to the view's lifetime rather than the
        // fragment's.
        mViewBinding.lifecycleOwner = viewLifecycleOwner

        // The title is empty, but the bar stays visible because isTopBarHidden returns false.
        mTopBar?.l0("")
        mViewBinding.webview.settings.apply {
            //允许纯JS
            javaScriptEnabled = true
            allowFileAccess = false
            //是否允许通过file url加载的Javascript读取本地文件,默认值 false
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            domStorageEnabled = true
            databaseEnabled = true
        }
        // This static call applies to every WebView in the process. It turns on remote debugging
        // only when the app's manifest marks it debuggable.
        WebView.setWebContentsDebuggingEnabled(
            (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )
        mViewBinding.webview.loadUrl("https://wm.m.sm.cn/?from=YOUR_PARTNER_ID")
    }

    override fun isLoadingOnStart() = false

    override fun isTopBarHidden() = false

    fun initView(view: View) {
    }

    companion object {
        fun start(any: Any) {
            IntentStarter.create(any).startFragment(WebViewFragment::class.java)
        }
    }
}
