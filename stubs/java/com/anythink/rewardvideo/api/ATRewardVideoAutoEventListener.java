// Stand-in for the TopOn/AnyThink SDK (com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener);
// the ad network is not rebuilt. Only the callbacks the app uses.
package com.anythink.rewardvideo.api;

import com.anythink.core.api.ATAdInfo;

public abstract class ATRewardVideoAutoEventListener {
    public abstract void onRewardedVideoAdPlayStart(ATAdInfo entity);

    public abstract void onRewardedVideoAdPlayEnd(ATAdInfo entity);

    public abstract void onReward(ATAdInfo entity);

    public abstract void onRewardedVideoAdClosed(ATAdInfo entity);
}
