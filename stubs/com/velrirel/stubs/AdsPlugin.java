/*
 * Lets the ad manager run without a network. loadRewardVideoAd hands over its ad on the main
 * looper, after the current task, so a test must idle the looper before the ad arrives. The ad's
 * show then calls the listener synchronously.
 */
package com.velrirel.stubs;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.velrirel.advertise.AdData;
import com.velrirel.advertise.BaseRewardedVideoAd;
import com.velrirel.advertise.IAdListener;
import com.velrirel.advertise.INativeAdListener;
import com.velrirel.advertise.IRewardVideoAdListener;
import com.velrirel.advertise.IRewardedAdListener;
import com.velrirel.advertise.NativeAdData;
import com.velrirel.advertise.VelriRelAdsBase;

import java.util.List;

/**
 * Stand-in for the ad network's plug-in (the network is not rebuilt here). A rewarded video loads
 * at once (onLoaded, on the main looper); showing it plays no video: it reports onShow, the
 * reward it was loaded for, and onClosed. The other ad calls are only logged.
 */
public class AdsPlugin extends VelriRelAdsBase {
    private static final String TAG = "AdsPlugin";

    @Override
    public void applicationOnAttach(Context base) {
        Log.d(TAG, "applicationOnAttach");
    }

    @Override
    public void setAdData(AdData data) {
        Log.d(TAG, "setAdData reward video: " + data.getAdId(AdData.AdType.REWARD_VIDEO));
    }

    @Override
    public void showBannerAd(int pos, IAdListener l) {
        Log.d(TAG, "showBannerAd at " + pos);
    }

    @Override
    public void showBannerAd(ViewGroup view, IAdListener l) {
        Log.d(TAG, "showBannerAd in a view");
    }

    @Override
    public void showSplashAd(IAdListener l) {
        Log.d(TAG, "showSplashAd");
    }

    @Override
    public void showPopupAd(IAdListener l) {
        Log.d(TAG, "showPopupAd");
    }

    @Override
    public void showVideoAd(IAdListener l) {
        Log.d(TAG, "showVideoAd");
    }

    @Override
    public void showRewardVideoAd(String rewardName, int amount, IRewardVideoAdListener l) {
        Log.d(TAG, "showRewardVideoAd " + rewardName + " x" + amount);
    }

    @Override
    public void loadRewardVideoAd(final String rewardName, final int amount, final IRewardedAdListener l) {
        Log.d(TAG, "loadRewardVideoAd " + rewardName + " x" + amount);
        final BaseRewardedVideoAd ad = new BaseRewardedVideoAd() {
            @Override
            public void show(Context context) {
                l.onShow();
                l.onReward(rewardName, amount);
                l.onClosed();
            }
        };
        new Handler(Looper.getMainLooper()).post(() -> l.onLoaded(ad));
    }

    @Override
    public void loadNativeAd(Activity activity, INativeAdListener l) {
        Log.d(TAG, "loadNativeAd");
    }

    @Override
    public boolean bindAdToView(Activity activity, NativeAdData data, ViewGroup v, List<View> clickViewList,
                                View dislikeView, IAdListener l) {
        Log.d(TAG, "bindAdToView");
        return true;
    }
}
