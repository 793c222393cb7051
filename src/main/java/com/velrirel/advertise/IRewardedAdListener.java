/*
 * Follows a rewarded video from load through show to reward; onLoaded hands over the ad to show.
 */
package com.velrirel.advertise;

public interface IRewardedAdListener {
    void onLoaded(BaseRewardedVideoAd ad);

    void onFailed(String code, String message);

    void onShow();

    void onClicked();

    void onClosed();

    void onSkip();

    void onReward(String name, int amount);
}
