// Stand-in for the TopOn/AnyThink SDK (com.anythink.rewardvideo.api.ATRewardVideoAutoAd); the ad
// network is not rebuilt. Plain behaviour: init() "loads" each placement not yet ready and reports
// it loaded after LOAD_MS; show() plays the video as start, end, reward and close after PLAY_MS,
// then loads the placement again. Callbacks run on the main thread.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ATRewardVideoAutoAd {

    static final long LOAD_MS = 300L;
    static final long PLAY_MS = 1000L;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<String, ATRewardVideoAutoLoadListener> LISTENERS = new HashMap<>();
    private static final Set<String> READY = new HashSet<>();
    private static final Set<String> LOADING = new HashSet<>();

    private ATRewardVideoAutoAd() {
    }

    public static void init(Context context, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
        for (String id : placementIds) {
            LISTENERS.put(id, listener);
            load(id);
        }
    }

    private static void load(final String id) {
        if (READY.contains(id) || !LOADING.add(id)) {
            return;
        }
        HANDLER.postDelayed(() -> {
            LOADING.remove(id);
            if (!LISTENERS.containsKey(id)) {
                return;
            }
            READY.add(id);
            ATRewardVideoAutoLoadListener l = LISTENERS.get(id);
            if (l != null) l.onRewardVideoAutoLoaded(id);
        }, LOAD_MS);
    }

    public static boolean isAdReady(String placementId) {
        return READY.contains(placementId);
    }

    public static void show(Activity activity, final String placementId, final ATRewardVideoAutoEventListener listener) {
        if (!READY.remove(placementId)) {
            return;
        }
        final ATAdInfo info = new ATAdInfo(placementId, 0, "stand-in", 0.0, UUID.randomUUID().toString());
        HANDLER.post(() -> listener.onRewardedVideoAdPlayStart(info));
        HANDLER.postDelayed(() -> {
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
            // Auto ads load the next video by themselves.
            if (LISTENERS.containsKey(placementId)) {
                load(placementId);
            }
        }, PLAY_MS);
    }

    public static void removePlacementId(String... placementIds) {
        for (String id : placementIds) {
            LISTENERS.remove(id);
            READY.remove(id);
        }
    }
}
