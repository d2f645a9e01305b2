/*
 * Hosts the main tabbed screen. initView links the view model back to this activity as its
 * MainAction, builds the TabManager once, and configures the video-editing SDK with the API key
 * from the AGConnect config and a random license id. Tab switches reported by TabManager are
 * stored in the companion's shared currentTab, and a switch to "2" also posts TabChangedEvent.
 * pageState follows onPause and onResume, and getPageState reports it to PageStateProvider
 * callers.
 */
package com.ralveza.jalbevo.module.main

import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import com.huawei.agconnect.config.AGConnectServicesConfig

import org.greenrobot.eventbus.EventBus

import com.welsalia.base.util.IntentStarter
import com.welsalia.common.module.main.AhzyMainActivity
import com.welsalia.topon.module.common.PageState
import com.huawei.hms.videoeditor.sdk.MediaApplication
import com.ralveza.jalbevo.R
import com.ralveza.jalbevo.databinding.ActivityNewMainBinding

import event.TabChangedEvent

import java.util.UUID

import logging.Logger

import org.koin.androidx.viewmodel.ext.android.viewModel

import com.welsalia.topon.module.common.PageStateProvider

class NewMainActivity : AhzyMainActivity<ActivityNewMainBinding, MainViewModel>(),
    MainViewModel.MainAction, PageStateProvider {
    private val mainViewModel: MainViewModel by viewModel()
    private var tabManager: TabManager? = null

    companion object {
        fun launch(any: Any) {
            // Together these flags reuse an existing instance and finish the activities above it,
            // so no second main screen is stacked.
            IntentStarter.create(any).flags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP).startActivity(
                NewMainActivity::class.java
            )
        }

        /**
         * Belongs to the companion, so it is shared across instances and keeps its last value
         * after the activity is gone.
         */
        var currentTab = 0

        /**
         * Null or any id other than "0", "1" or "2" leaves currentTab unchanged, and only the "2"
         * branch posts an event.
         */
        fun handleTabSwitch(tabId: String?) {
            when (tabId) {
                "0" -> currentTab = 0
                "1" -> currentTab = 1
                "2" -> {
                    currentTab = 2
                    EventBus.getDefault().post(TabChangedEvent())
                }
            }
        }
    }

    override fun getViewModel(): MainViewModel = mainViewModel

    // 广告类
    val interstitialAd: com.welsalia.topon.module.interstitial.InterstitialAdHelper by lazy {
        // Built only on the first access of interstitialAd.
        com.welsalia.topon.module.interstitial.InterstitialAdHelper(
            this, this
        )
    }
    /**
     * Starts as FOREGROUND because the activity is visible once it resumes.
     */
    private var pageState = PageState.FOREGROUND

    override fun initView(savedInstanceState: Bundle?) {
        mViewBinding.lifecycleOwner = this
        // This runs before any tab setup, so view-model events that arrive later can already reach
        // selectTab.
        getViewModel().setAction(this)
        initTabs()
        initVideoSdk()
    }

    /**
     * 集成华为视频编辑
     */
    fun initVideoSdk() {
        //Obtain the api key from the application config and set it to initialize the service.
        val appConfig = AGConnectServicesConfig.fromContext(this)
        Logger.tree.d("=====集成华为VideoSDK=====")
        Logger.tree.d(appConfig.getString("client/api_key"))
        MediaApplication.getInstance().setApiKey(appConfig.getString("client/api_key"))
        // A new random id is generated on every call, so each launch gets a different license id.
        val licenseId = UUID.randomUUID()

        MediaApplication.getInstance().setLicenseId(licenseId.toString())
    }

    fun initTabs() {
        // The null check means repeated calls keep the first TabManager and do not register its
        // listeners twice.
        if (tabManager == null) {
            tabManager = TabManager(
                this,
                supportFragmentManager,
                mViewBinding.tabhost,
                Color.parseColor("#FFFFFF"),
                R.id.tab_content
            )
            tabManager?.setup()
            // The click listener is deliberately empty, and tab state is tracked only through the
            // switch listener below.
            tabManager?.setOnTabClickListener { _, _ -> }
            tabManager?.setOnTabSwitchListener { tabId -> handleTabSwitch(tabId) }
        }
    }

    override fun selectTab(position: Int) {
        mViewBinding.tabhost.currentTab = position
    }

    override fun onPause() {
        super.onPause()
        pageState = PageState.BACKGROUND
    }

    override fun onResume() {
        super.onResume()
        pageState = PageState.FOREGROUND
    }

    override fun getPageState(): PageState = pageState
}
