/*
 * Splash screen built on AhzySplashActivity. It supplies the layout, the ad placement id and the
 * ad item list, and decides where to go when the base class calls jumpToMain.
 */
package com.ralveza.jalbevo.module.splash

import android.os.Bundle
import com.welsalia.common.module.AhzySplashActivity
import com.anythink.core.api.ATAdInfo
import com.ralveza.jalbevo.R
import com.ralveza.jalbevo.module.main.NewMainActivity
import utils.ScreenStyleUtils

class SplashActivity : AhzySplashActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun getAdUnitId(): String {
        return "YOUR_SPLASH_PLACEMENT_ID"
    }

    override fun jumpToMain() {
        // Only a cold launch starts NewMainActivity. finish() runs in both cases, so the splash
        // screen is closed either way.
        if (!isHotLaunch()) {
            NewMainActivity.launch(this)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Screen style is first initialised and then updated, both after super.onCreate has run.
        ScreenStyleUtils.initStyle(this)
        ScreenStyleUtils.updateStyle(this)
    }

    override fun onAdShown(adInfo: ATAdInfo?) {
        super.onAdShown(adInfo)
        onSplashFinished()
    }

    fun onSplashFinished() {
    }

    @JvmField
    var adInfoList: List<AhzySplashActivity.AdItem>? = null

    override fun getAdInfoList(): List<AhzySplashActivity.AdItem>? {
        return adInfoList
    }
}
