package com.welsalia.topon.module.interstitial;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.welsalia.topon.module.common.PageStateProvider;

/**
 * Interstitial ads of one page. It holds the page and its state provider; the app declares one
 * on the main screen but shows no interstitial.
 */
public class InterstitialAdHelper {

    private final Activity activity;
    private final PageStateProvider pageStateProvider;

    public InterstitialAdHelper(@NonNull Activity activity, @NonNull PageStateProvider pageStateProvider) {
        this.activity = activity;
        this.pageStateProvider = pageStateProvider;
    }
}
