package app.ad.listener;

/**
 * 激励视频广告事件回调
 */

public interface RewardListener extends AdListener {
    /**
     * 广告展示
     */
    void onShow(int type);

    /**
     * 奖励校验
     */
    void onRewardVerify(boolean isReward, String rewardInfo);
}
