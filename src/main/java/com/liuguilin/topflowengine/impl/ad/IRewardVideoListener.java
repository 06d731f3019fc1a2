package com.liuguilin.topflowengine.impl.ad;

/**
 * 激励视频回调
 */
public interface IRewardVideoListener extends IInterstitialListener {

    /**
     * Carries the reward verdict plus the reward text the loader reports.
     */
    void onRewardVerify(boolean isReward, String userId);
}
