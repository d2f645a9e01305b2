// Stand-in for the TopOn/AnyThink SDK (com.anythink.splashad.api.ATSplashAd); the ad network is
// not rebuilt. Plain behaviour: loadAd() reports a loaded ad after LOAD_MS; show() reports it
// shown at once and dismissed after SHOW_MS. Nothing is drawn. Callbacks run on the main thread.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

import java.util.UUID;

public class ATSplashAd {

    static final long LOAD_MS = 300L;
    static final long SHOW_MS = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATSplashAdListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        handler.postDelayed(() -> {
            ready = true;
            if (listener != null) listener.onAdLoaded();
        }, LOAD_MS);
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        final ATAdInfo info = new ATAdInfo(placementId, 0, "stand-in", 0.0, UUID.randomUUID().toString());
        handler.post(() -> {
            if (listener != null) listener.onAdShow(info);
        });
        handler.postDelayed(() -> {
            if (listener != null) listener.onAdDismiss(info);
        }, SHOW_MS);
    }

    public void onDestory() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
