/*
 * Wraps the Gravity Engine SDK behind the IGravityEnginePlugin interface, keeping the application,
 * access token and SDK instance built by init. Most other methods dereference these fields with
 * !!, so init must run first or they throw NullPointerException. Ad tracking picks one SDK call
 * per event kind and checks that kind's required arguments. The user-info lookup turns the SDK's
 * callback query into a suspend function by polling a captured variable under a three-second
 * timeout.
 */
package com.welsalia.gravity

import android.app.Application
import cn.gravity.android.GEConfig
import cn.gravity.android.GravityEngineSDK
import cn.gravity.android.QueryUserInfoCallback
import com.welsalia.base.util.DevicesIdUtils
import com.welsalia.common.AhzyLib
import com.welsalia.common.IAhzyParamsProvider
import com.welsalia.common.plugin.IGravityEnginePlugin
import com.bytedance.hume.readapk.HumeSDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import timber.log.Timber

class GravityEnginePlugin : IGravityEnginePlugin {

    private var mApplication: Application? = null
    private var mAccessToken: String? = null
    private var mGravityEngineSDKInstance: GravityEngineSDK? = null

    override fun init(application: Application, accessToken: String) {
        val config = GEConfig.getInstance(application, accessToken)
        mApplication = application
        mAccessToken = accessToken
        // Debug mode is set only when the application implements IAhzyParamsProvider and isDebug
        // returns true; any other application keeps the config's default mode.
        if ((application as? IAhzyParamsProvider)?.isDebug() == true) {
            config.setMode(GEConfig.ModeEnum.DEBUG)
        }
        mGravityEngineSDKInstance = GravityEngineSDK.sharedInstance(config)
    }

    override fun register() {
        // Reuses the token and application stored by init, together with the device ID and channel
        // read from the application.
        mGravityEngineSDKInstance!!.register(
            mAccessToken!!,
            DevicesIdUtils.getDeviceId(mApplication),
            "",
            AhzyLib.getUmengChannel(mApplication!!),
            null,
            false
        )
    }

    override fun login() {
        // Logs in with the same device ID that register sends, so both calls name the same user.
        mGravityEngineSDKInstance!!.login(DevicesIdUtils.getDeviceId(mApplication))
    }

    override fun logout() {
        mGravityEngineSDKInstance!!.logout {
            Timber.d("logout" + " finish")
        }
    }

    override fun flush() {
        mGravityEngineSDKInstance!!.flush()
    }

    override fun pay(payAmount: Int, orderId: String, payReason: String, payMethod: String) {
        // Currency is always "CNY"; the amount is passed through unchanged.
        mGravityEngineSDKInstance!!.trackPayEvent(payAmount, "CNY", orderId, payReason, payMethod)
    }

    override fun gravityEngineTrackAd(
        adUnionType: String,
        adPlacementId: String,
        adSourceId: String,
        adnType: IGravityEnginePlugin.AdPlatform,
        adType: IGravityEnginePlugin.AdType,
        adEvent: IGravityEnginePlugin.AdEvent,
        ecpm: Float?,
        duration: Int?,
        isPlayOver: Boolean?,
    ) {
        // Both ad enums are sent as their constant names in lower case. Load needs no optional
        // arguments; every other handled event checks its own.
        when (adEvent) {
            IGravityEnginePlugin.AdEvent.Load -> {
                mGravityEngineSDKInstance!!.trackAdLoadEvent(
                    adUnionType,
                    adPlacementId,
                    adSourceId,
                    adType.name.lowercase(),
                    adnType.name.lowercase()
                )
            }

            IGravityEnginePlugin.AdEvent.Show -> {
                // Show, Click and PlayStart throw RuntimeException on a null ecpm instead of
                // skipping the event.
                if (ecpm == null) throw RuntimeException("ecpm is null")
                mGravityEngineSDKInstance!!.trackAdShowEvent(
                    adUnionType,
                    adPlacementId,
                    adSourceId,
                    adType.name.lowercase(),
                    adnType.name.lowercase(),
                    ecpm
                )
            }

            IGravityEnginePlugin.AdEvent.Click -> {
                if (ecpm == null) throw RuntimeException("ecpm is null")
                mGravityEngineSDKInstance!!.trackAdClickEvent(
                    adUnionType,
                    adPlacementId,
                    adSourceId,
                    adType.name.lowercase(),
                    adnType.name.lowercase(),
                    ecpm
                )
            }

            IGravityEnginePlugin.AdEvent.PlayStart -> {
                if (ecpm == null) throw RuntimeException("ecpm is null")
                mGravityEngineSDKInstance!!.trackAdPlayStartEvent(
                    adUnionType,
                    adPlacementId,
                    adSourceId,
                    adType.name.lowercase(),
                    adnType.name.lowercase(),
                    ecpm
                )
            }

            IGravityEnginePlugin.AdEvent.PlayEnd -> {
                if (ecpm == null) throw RuntimeException("ecpm is null")
                // PlayEnd also needs duration and isPlayOver; the first null among ecpm, duration
                // and isPlayOver throws.
                if (duration == null) throw RuntimeException("duration is null")
                if (isPlayOver == null) throw RuntimeException("isPlayOver is null")
                mGravityEngineSDKInstance!!.trackAdPlayEndEvent(
                    adUnionType,
                    adPlacementId,
                    adSourceId,
                    adType.name.lowercase(),
                    adnType.name.lowercase(),
                    ecpm,
                    duration,
                    isPlayOver
                )
            }

            else -> {}
        }
    }

    override fun getGravityEngineSDKInstance(): Any? {
        // Typed as Any? so callers must cast it; this is null before init.
        return mGravityEngineSDKInstance
    }

    override fun getGravityChannel(): String? {
        // Returns null when the channel is null, empty, "bytedance_hume" or the literal text
        // "null"; otherwise returns the channel unchanged.
        return HumeSDK.getChannel(mApplication).takeIf {
            it?.isNotEmpty() == true && it != "bytedance_hume" && it != "null"
        }
    }

    override suspend fun getGravityUserInfo(): JSONObject? {
        // If no non-null result arrives within 3000 ms, the block is cancelled and the function
        // returns null.
        return withTimeoutOrNull(3000) {
            return@withTimeoutOrNull withContext(Dispatchers.IO) {
                var gravityUserInfo: JSONObject? = null
                mGravityEngineSDKInstance!!.queryUserInfo(mAccessToken, object : QueryUserInfoCallback{
                    // A failure is only logged, so the loop below keeps waiting until the timeout
                    // ends it with null.
                    override fun onFailed(p0: String?) {
                        Timber.d("onFailed, p0: $p0")
                    }

                    override fun onSuccess(p0: JSONObject?) {
                        Timber.d("onSuccess, p0: $p0")
                        // A successful callback that carries null also leaves the loop waiting
                        // until the timeout.
                        gravityUserInfo = p0
                    }
                })
                // Poll until the callback delivers a result; the outer timeout bounds the wait
                while (gravityUserInfo == null) {
                    // delay is cancellable, so this is where the outer timeout stops the loop.
                    delay(100)
                }
                return@withContext gravityUserInfo
            }
        }
    }

}
