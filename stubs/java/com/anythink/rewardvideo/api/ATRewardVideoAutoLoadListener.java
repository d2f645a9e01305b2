// Stand-in for the AnyThink (TopOn) ad SDK: ATRewardVideoAutoLoadListener, told when an
// auto-loaded reward video placement is ready or failed to load.
package com.anythink.rewardvideo.api;

import com.anythink.core.api.AdError;

public interface ATRewardVideoAutoLoadListener {

    void onRewardVideoAutoLoaded(String placementId);

    void onRewardVideoAutoLoadFail(String placementId, AdError adError);
}
