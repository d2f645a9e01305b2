/*
 * Decides whether to show ads and where to send them, for activities and fragments. Each
 * Fragment-based show function forwards to its FragmentActivity counterpart. When usePercent is
 * set, that counterpart may first roll against a percentage configured for the option key. A lost
 * roll skips the ad: the interstitial, splash and reward functions run successAction at once,
 * while the native one hides its container. regAd watches activity creation and, through one
 * shared fragment callback, fragment creation, and passes listed owners to matchCallback.
 */
package com.ralveza.jalbevo.util

import android.app.Activity
import android.app.Application
import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.welsalia.common.topon.AhzyNativeAdHelper

/**
 * Compares a uniform roll in 0..99 with the value looked up for key, with null counting as 0. For
 * example, with percent 30 the rolls 0..29 show the ad (30 of 100) and the rolls 30..99 do not.
 */
fun shouldShowByPercent(key: String): Boolean {
    val percent = com.welsalia.common.util.a_2.b(key) ?: 0
    return when {
        // Values at or below 0 and at or above 100 skip the roll, so out-of-range settings act as
        // never and always.
        percent <= 0 -> false
        percent >= 100 -> true
        else -> (0..99).random() < percent  // 0-99 随机，只有小于 percent 才展示
    }
}

fun regAd(
    app: Application,
    list: List<Class<out LifecycleOwner>>,
    matchCallback: (LifecycleOwner) -> Unit
) {
    // Activity lifecycle callbacks only report events after registration, so this must run before
    // the first listed screen is created.
    app.registerActivityLifecycleCallbacks(object : i.c() {

        val fragmentCallback =
            object : FragmentManager.FragmentLifecycleCallbacks() {

                override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                    super.onFragmentCreated(fm, f, savedInstanceState)

                    // The check compares exact classes, so a subclass of a listed type does not
                    // match.
                    if (list.contains(f::class.java)) {
                        matchCallback(f)
                    }
                }
            }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

            super.onActivityCreated(activity, savedInstanceState)

            // Activities that are not a FragmentActivity are never matched, even if listed, and
            // their fragments are not watched.
            if (activity is FragmentActivity) {
                // Passing true registers recursively, so fragments nested in other fragments are
                // also matched.
                activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallback, true)

                if (list.contains(activity::class.java)) {
                    matchCallback(activity)
                }
            }
        }
    })
}

fun LifecycleOwner.toFragmentActivity(): FragmentActivity {
    // Throws for any other owner. A dialog's context is unwrapped (e.g. from a theme wrapper) down
    // to its FragmentActivity; a dialog with none throws.
    return when (this) {
        is Fragment -> requireActivity()
        is FragmentActivity -> this
        is ComponentDialog -> generateSequence(context) { (it as? ContextWrapper)?.baseContext }
            .filterIsInstance<FragmentActivity>().first()
        else -> throw IllegalStateException()
    }
}

fun LifecycleOwner.showAllAd() {

    // The early return comes before toFragmentActivity, so an unsupported owner throws only when
    // this check passes.
    if (!com.welsalia.common.util.a_2.a("ad_all")) {
        return
    }

    // 显示配置中的所有广告
    com.welsalia.common.topon.a_2.e(toFragmentActivity(), "ad_all") {}
}

/**
 * This needs an attached fragment, because requireActivity throws when there is no host activity.
 */
fun Fragment.showInterstitialAdFromFragment(
    adOption: String = "ad_all",
    usePercent: Boolean = false,
    successWhenLoadFail: Boolean = true,
    successAction: () -> Unit = {}
) {
    requireActivity().showInterstitialAd(adOption, usePercent, successWhenLoadFail, successAction)
}

fun FragmentActivity.showInterstitialAd(
    adOption: String = "ad_all",
    usePercent: Boolean = false,
    successWhenLoadFail: Boolean = true,
    successAction: () -> Unit = {}
) {

    // A lost roll counts as success: successAction runs at once and no ad call is made. With
    // usePercent false, no roll is taken.
    if (usePercent && !shouldShowByPercent(adOption)) {
        successAction()
        return
    }

    // successWhenLoadFail is passed through unchanged. The completion lambda logs the host class
    // name and then runs successAction.
    com.welsalia.common.topon.a_2.e(
        this,
        adOption,
        successWhenLoadFail = successWhenLoadFail
    ) {
        qh.c.k("插屏广告,宿主是 ${this.javaClass.simpleName}")
        successAction()
    }
}

fun Fragment.showMixedSplashAdFromFragment(
    adOption: String = "ad_all",
    usePercent: Boolean = false,
    successWhenLoadFail: Boolean = true,
    successAction: () -> Unit = {}
) {
    requireActivity().showMixedSplash(adOption, usePercent, successWhenLoadFail, successAction)
}

fun FragmentActivity.showMixedSplash(
    adOption: String = "ad_all",
    usePercent: Boolean = false,
    successWhenLoadFail: Boolean = true,
    successAction: () -> Unit = {}
) {

    // This uses the same percentage gate as showInterstitialAd. Only the call made after the gate
    // differs.
    if (usePercent && !shouldShowByPercent(adOption)) {
        successAction()
        return
    }

    com.welsalia.common.topon.a_2.i(
        this,
        adOption,
        successWhenLoadFail = successWhenLoadFail
    ) {
        qh.c.k("混合插屏广告,宿主是 ${this.javaClass.simpleName}")
        successAction()
    }
}

fun Fragment.showNativeAdFromFragment(
    atNativeAdView: FrameLayout,
    adOption: String = "ad_all",
    usePercent: Boolean = false,
    successAction: () -> Unit = {}
) {
    requireActivity().showNativeAd(atNativeAdView, adOption, usePercent, successAction)
}

fun FragmentActivity.showNativeAd(
    atNativeAdView: FrameLayout,
    adOption: String = "ad_all",
    usePercent: Boolean = false,
    successAction: () -> Unit = {}
) {

    // Unlike the other show functions, a lost roll here hides the container and never calls
    // successAction.
    if (usePercent && !shouldShowByPercent(adOption)) {
        atNativeAdView.visibility = View.GONE
        return
    }

    // The container is made visible before the request. successAction runs only when the callback
    // reports hasAd as true.
    atNativeAdView.visibility = View.VISIBLE

    AhzyNativeAdHelper(this, adOption).i(atNativeAdView) { hasAd ->
        if (hasAd) {
            successAction()
        }
    }
}

// 播放激励广告
fun Fragment.showRewardAdFromFragment(
    adOption: String = "ad_all",
    usePercent: Boolean = false,
    cancelAction: (() -> Unit)? = null,
    successAction: () -> Unit
) {
    requireActivity().showRewardAd(adOption, usePercent, cancelAction, successAction)
}

fun FragmentActivity.showRewardAd(
    adOption: String = "ad_all",
    usePercent: Boolean = false,
    cancelAction: (() -> Unit)? = null,
    successAction: () -> Unit
) {

    // A lost roll grants the reward outright by running successAction, not cancelAction.
    if (usePercent && !shouldShowByPercent(adOption)) {
        successAction()
        return
    }

    // The first callback argument is ignored, and the boolean alone chooses the branch. When
    // cancelAction is null, a failed reward runs nothing.
    com.welsalia.common.topon.c.d(this, adOption) { _, isRewardValidity ->
        if (isRewardValidity) {
            // 激励广告 领取成功
            qh.c.k("激励广告 领取成功,宿主是 ${this.javaClass.simpleName}")
            successAction()
        } else {
            // 激励广告 领取失败
            qh.c.k("激励广告 领取失败,宿主是 ${this.javaClass.simpleName}")
            cancelAction?.invoke()
        }
    }
}
