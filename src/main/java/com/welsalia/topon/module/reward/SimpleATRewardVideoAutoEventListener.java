package com.welsalia.topon.module.reward;

import com.anythink.core.api.ATAdInfo;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;

/**
 * ATRewardVideoAutoEventListener with empty callbacks, so a caller overrides only the ones it
 * needs (usually onReward and onRewardedVideoAdClosed).
 */
public class SimpleATRewardVideoAutoEventListener extends ATRewardVideoAutoEventListener {

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
    }

    @Override
    public void onReward(ATAdInfo entity) {
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo entity) {
    }
}
