/*
 * Contract that an ad plug-in implements; as a VelriRelPluginBase it also receives the lifecycle
 * calls made through getPlugins. Show methods report through IAdListener. Rewarded video has two
 * paths: showRewardVideoAd plays at once, while loadRewardVideoAd hands a BaseRewardedVideoAd to
 * IRewardedAdListener.onLoaded for a later show. Native ads go through loadNativeAd and then
 * bindAdToView.
 */
package com.velrirel.advertise;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velrirel.base.VelriRelPluginBase;

import java.util.List;

/**
 * An ad plug-in: the ad network behind VelriRelAdsManager.
 */
public abstract class VelriRelAdsBase extends VelriRelPluginBase {

    public abstract void applicationOnAttach(Context base);

    public abstract void setAdData(AdData data);

    public abstract void showBannerAd(int pos, IAdListener l);

    public abstract void showBannerAd(ViewGroup view, IAdListener l);

    public abstract void showSplashAd(IAdListener l);

    public abstract void showPopupAd(IAdListener l);

    public abstract void showVideoAd(IAdListener l);

    public abstract void showRewardVideoAd(String rewardName, int amount, IRewardVideoAdListener l);

    public abstract void loadRewardVideoAd(String rewardName, int amount, IRewardedAdListener l);

    public abstract void loadNativeAd(Activity activity, INativeAdListener l);

    public abstract boolean bindAdToView(Activity activity, NativeAdData data, ViewGroup v,
                                         List<View> clickViewList, View dislikeView, IAdListener l);
}
