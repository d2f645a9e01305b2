package com.welsalia.common.module;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Splash screen with a TopOn splash ad. The placements of getAdInfoList() are tried in order
 * (getAdUnitId() when the list is null or empty); the first one that loads is shown over the
 * content view. When the ad is dismissed, none loads, or nothing happens within
 * AD_TIMEOUT_MS, the splash calls jumpToMain() once. While the splash is paused the jump waits
 * for onResume.
 */
public abstract class AhzySplashActivity extends BaseSplashActivity {

    private static final long AD_TIMEOUT_MS = 5000L;

    /**
     * One splash ad source: a TopOn placement id.
     */
    public static class AdItem {
        private final String adUnitId;

        public AdItem(@NonNull String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @NonNull
        public String getAdUnitId() {
            return adUnitId;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> adUnitIds = new ArrayList<>();
    private int adIndex;
    private ATSplashAd splashAd;
    private boolean adShown;
    private boolean finishedAd;
    private boolean jumped;
    private boolean resumed;

    private final Runnable timeout = () -> {
        if (!adShown) {
            onSplashDone();
        }
    };

    protected abstract String getAdUnitId();

    /**
     * Splash ad sources in the order they are tried; null means only getAdUnitId().
     */
    @Nullable
    protected List<AdItem> getAdInfoList() {
        return null;
    }

    /**
     * The splash ad is on screen.
     */
    protected void onAdShown(@Nullable ATAdInfo adInfo) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<AdItem> items = getAdInfoList();
        if (items != null) {
            for (AdItem item : items) {
                if (item != null) {
                    adUnitIds.add(item.getAdUnitId());
                }
            }
        }
        if (adUnitIds.isEmpty()) {
            adUnitIds.add(getAdUnitId());
        }
        handler.postDelayed(timeout, AD_TIMEOUT_MS);
        loadAd();
    }

    private void loadAd() {
        final String adUnitId = adUnitIds.get(adIndex);
        splashAd = new ATSplashAd(this, adUnitId, new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                if (finishedAd || isFinishing()) {
                    return;
                }
                ViewGroup container = findViewById(android.R.id.content);
                splashAd.show(AhzySplashActivity.this, container);
            }

            @Override
            public void onNoAdError(AdError adError) {
                if (finishedAd) {
                    return;
                }
                adIndex++;
                if (adIndex < adUnitIds.size()) {
                    loadAd();
                } else {
                    onSplashDone();
                }
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                adShown = true;
                handler.removeCallbacks(timeout);
                onAdShown(entity);
            }

            @Override
            public void onAdDismiss(ATAdInfo entity) {
                onSplashDone();
            }
        });
        splashAd.loadAd();
    }

    private void onSplashDone() {
        finishedAd = true;
        handler.removeCallbacks(timeout);
        if (resumed) {
            jumpOnce();
        }
    }

    private void jumpOnce() {
        if (!jumped) {
            jumped = true;
            jumpToMain();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (finishedAd) {
            jumpOnce();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (splashAd != null) {
            splashAd.onDestory();
        }
        super.onDestroy();
    }
}
