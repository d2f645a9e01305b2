// Stand-in for the TopOn/AnyThink SDK (com.anythink.splashad.api.ATSplashAdListener); the ad
// network is not rebuilt. Only the callbacks the app uses.
package com.anythink.splashad.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATSplashAdListener {
    void onAdLoaded();

    void onNoAdError(AdError adError);

    void onAdShow(ATAdInfo entity);

    void onAdDismiss(ATAdInfo entity);
}
