package com.welsalia.topon.module.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.welsalia.topon.module.common.PageState;
import com.welsalia.topon.module.common.PageStateProvider;

/**
 * Shows one TopOn auto-loaded reward video. autoShow(placementId, loadListener) shows the video at
 * once when it is ready, otherwise as soon as it has loaded; in both cases only while the page
 * reports FOREGROUND (a page in the background is checked again every SHOW_RETRY_MS). The video's
 * events go to the event listener given to the constructor. After release() nothing more is shown
 * and no more callbacks are passed on.
 */
public class RewardAdHelper {

    private static final long SHOW_RETRY_MS = 500L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SimpleATRewardVideoAutoEventListener eventListener;
    private final PageStateProvider pageStateProvider;
    private Activity activity;
    private ATRewardVideoAutoLoadListener loadListener;
    private String placementId;
    private boolean showPending;
    private boolean released;

    private final Runnable showWhenForeground = this::tryShow;

    /**
     * Passes the video's events on to eventListener until release().
     */
    private final ATRewardVideoAutoEventListener forwarder = new ATRewardVideoAutoEventListener() {
        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            if (!released) eventListener.onRewardedVideoAdPlayStart(entity);
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            if (!released) eventListener.onRewardedVideoAdPlayEnd(entity);
        }

        @Override
        public void onReward(ATAdInfo entity) {
            if (!released) eventListener.onReward(entity);
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo entity) {
            if (!released) eventListener.onRewardedVideoAdClosed(entity);
        }
    };

    public RewardAdHelper(@NonNull Activity activity, @NonNull PageStateProvider pageStateProvider,
                          @NonNull SimpleATRewardVideoAutoEventListener eventListener) {
        this.activity = activity;
        this.pageStateProvider = pageStateProvider;
        this.eventListener = eventListener;
    }

    public void autoShow(@NonNull String placementId, ATRewardVideoAutoLoadListener loadListener) {
        if (released) {
            return;
        }
        this.placementId = placementId;
        this.loadListener = loadListener;
        this.showPending = true;
        ATRewardVideoAutoAd.init(activity, new String[]{placementId}, new ATRewardVideoAutoLoadListener() {
            @Override
            public void onRewardVideoAutoLoaded(String id) {
                if (!released && id.equals(RewardAdHelper.this.placementId)) {
                    notifyLoaded(id);
                    tryShow();
                }
            }

            @Override
            public void onRewardVideoAutoLoadFail(String id, AdError adError) {
                ATRewardVideoAutoLoadListener listener = RewardAdHelper.this.loadListener;
                if (!released && listener != null && id.equals(RewardAdHelper.this.placementId)) {
                    listener.onRewardVideoAutoLoadFail(id, adError);
                }
            }
        });
        // Already loaded earlier: no load callback comes, so report it here.
        if (ATRewardVideoAutoAd.isAdReady(placementId)) {
            notifyLoaded(placementId);
            tryShow();
        }
    }

    private void notifyLoaded(String id) {
        if (loadListener != null) {
            loadListener.onRewardVideoAutoLoaded(id);
        }
    }

    private void tryShow() {
        handler.removeCallbacks(showWhenForeground);
        if (released || !showPending || activity.isFinishing()
                || !ATRewardVideoAutoAd.isAdReady(placementId)) {
            return;
        }
        if (pageStateProvider.getPageState() != PageState.FOREGROUND) {
            handler.postDelayed(showWhenForeground, SHOW_RETRY_MS);
            return;
        }
        showPending = false;
        ATRewardVideoAutoAd.show(activity, placementId, forwarder);
    }

    /**
     * Stops any pending show and drops the listeners and the page.
     */
    public void release() {
        if (released) {
            return;
        }
        released = true;
        showPending = false;
        handler.removeCallbacks(showWhenForeground);
        if (placementId != null) {
            ATRewardVideoAutoAd.removePlacementId(placementId);
        }
        loadListener = null;
        activity = null;
    }
}
