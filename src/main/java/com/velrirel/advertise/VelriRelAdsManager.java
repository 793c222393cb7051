/*
 * Routes ad requests to the first loaded plugin of type "advertise". Each method checks the
 * inherited pluginList, casts element 0 to VelriRelAdsBase and forwards the call. Any Throwable is
 * logged. Methods that take a listener also report it as onFailed with code "1". With no plugin,
 * the listener gets code "1" with a "Could not find a plugin" message, so callers handle one
 * failure path either way. The application lifecycle methods only log.
 */
package com.velrirel.advertise;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velrirel.VelriRel;
import com.velrirel.base.VelriRelPluginManager;
import com.velrirel.callback.VelriRelCallbackManager;
import com.velrirel.utils.VelriRelUtil;
import com.velrirel.utils.log.VelriRelLog;
import com.velrirel.utils.util.LogUtil;

import java.util.List;

/*
 * @Description : 广告管理类
 */
public class VelriRelAdsManager extends VelriRelPluginManager {
    /**
     * Lazily created without locking. The constructor is public, so this shared instance is not
     * the only one possible.
     */
    private static VelriRelAdsManager instance;

    public VelriRelAdsManager() {
        // Shown in every "Could not find a plugin" message below.
        this.pluginType = "advertise";
    }

    public static VelriRelAdsManager getInstance() {
        if (instance == null) {
            instance = new VelriRelAdsManager();
        }
        return instance;
    }

    public void applicationOnAttach(Context base) {
        // Only the first plugin receives calls here and in every other method; later entries are
        // ignored. Failures are only logged, so application attach continues.
        if(pluginList != null && !pluginList.isEmpty()) {
            try {
                VelriRelAdsBase adsPlugin = (VelriRelAdsBase)this.pluginList.get(0);
                adsPlugin.applicationOnAttach(base);
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "applicationOnAttach+++++调用失败+++++");
            }
        } else {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + this.pluginType);
        }

    }

    public void applicationOnCreate(Context base) {
        // Same routing as applicationOnAttach, for the application's onCreate step.
        if(pluginList != null && !pluginList.isEmpty()) {
            try {
                VelriRelAdsBase adsPlugin = (VelriRelAdsBase)this.pluginList.get(0);
                adsPlugin.applicationOnCreate(base);
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "applicationOnCreate+++++调用失败+++++");
            }
        } else {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + this.pluginType);
        }
    }

    /**
     * 设置广告参数
     */
    public void setAdData(AdData data) {
        // This method takes no listener, so both failure paths report through the login callback
        // with code 1. With no plugin, the message is the "velrirel_login_error" string read
        // through VelriRel's context.
        if (pluginList != null && !pluginList.isEmpty()) {
            try {
                VelriRelAdsBase adsPlugin = (VelriRelAdsBase) pluginList.get(0);
                adsPlugin.setAdData(data);
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "setAdData+++++调用失败+++++");
                // Catching Throwable means a failing plugin, including a failed cast to
                // VelriRelAdsBase, cannot crash the caller.
                VelriRelCallbackManager.getInstance().callLoginCallback(1, e.getMessage());
            }
        } else {
            LogUtil.d("Could not find a plugin,type=" + pluginType);
            VelriRelCallbackManager.getInstance().callLoginCallback(1, VelriRelUtil.getString(VelriRel.getInstance().getContext(), "velrirel_login_error"));
        }
    }

    /**
     * Banner广告
     */
    public void showBannerAd(int pos, IAdListener l) {
        if (pluginList != null && !pluginList.isEmpty()) {
            try {
                VelriRelAdsBase adsPlugin = (VelriRelAdsBase) pluginList.get(0);
                adsPlugin.showBannerAd(pos, l);
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "showBannerAd+++++调用失败+++++");
                // The listener is called inside the catch, so a null listener throws
                // NullPointerException out of this method. The same holds for every listener
                // method here.
                l.onFailed("1", e.getMessage());
            }
        } else {
            LogUtil.d("Could not find a plugin,type=" + pluginType);
            l.onFailed("1", "Could not find a plugin,type=" + pluginType);
        }
    }

    /**
     * Same as the position-based overload, except the banner goes into the given container.
     */
    public void showBannerAd(ViewGroup view, IAdListener l) {
        if (pluginList != null && !pluginList.isEmpty()) {
            try {
                VelriRelAdsBase adsPlugin = (VelriRelAdsBase) pluginList.get(0);
                adsPlugin.showBannerAd(view, l);
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "showBannerAd view+++++调用失败+++++");
                l.onFailed("1", e.getMessage());
            }
        } else {
            LogUtil.d("Could not find a plugin,type=" + pluginType);
            l.onFailed("1", "Could not find a plugin,type=" + pluginType);
        }
    }

    /**
     * 闪屏广告
     */
    public void showSplashAd(IAdListener l) {
        // Takes no Activity or container; the plugin chooses where the splash is shown.
        if (pluginList != null && !pluginList.isEmpty()) {
            try {
                VelriRelAdsBase adsPlugin = (VelriRelAdsBase) pluginList.get(0);
                adsPlugin.showSplashAd(l);
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "showSplashAd view+++++调用失败+++++");
                l.onFailed("1", e.getMessage());
            }
        } else {
            LogUtil.d("Could not find a plugin,type=" + pluginType);
            l.onFailed("1", "Could not find a plugin,type=" + pluginType);
        }
    }

    /**
     * 弹窗(插件)广告
     */
    public void showPopupAd(IAdListener l) {
        if (pluginList != null && !pluginList.isEmpty()) {
            try {
                VelriRelAdsBase adsPlugin = (VelriRelAdsBase) pluginList.get(0);
                adsPlugin.showPopupAd(l);
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "showPopupAd view+++++调用失败+++++");
                l.onFailed("1", e.getMessage());
            }
        } else {
            LogUtil.d("Could not find a plugin,type=" + pluginType);
            l.onFailed("1", "Could not find a plugin,type=" + pluginType);
        }
    }

    /**
     * 插屏广告
     */
    public void showVideoAd(IAdListener l) {
        if (pluginList != null && !pluginList.isEmpty()) {
            try {
                VelriRelAdsBase adsPlugin = (VelriRelAdsBase) pluginList.get(0);
                adsPlugin.showVideoAd(l);
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "showVideoAd view+++++调用失败+++++");
                l.onFailed("1", e.getMessage());
            }
        } else {
            LogUtil.d("Could not find a plugin,type=" + pluginType);
            l.onFailed("1", "Could not find a plugin,type=" + pluginType);
        }
    }

    /**
     * 激励广告
     */
    public void showRewardVideoAd(String rewardName, int amount, IRewardVideoAdListener l) {
        if (pluginList != null && !pluginList.isEmpty()) {
            try {
                VelriRelAdsBase adsPlugin = (VelriRelAdsBase) pluginList.get(0);
                adsPlugin.showRewardVideoAd(rewardName, amount, l);
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "showRewardVideoAd view+++++调用失败+++++");
                l.onFailed("1", e.getMessage());
            }
        } else {
            LogUtil.d("Could not find a plugin,type=" + pluginType);
            l.onFailed("1", "Could not find a plugin,type=" + pluginType);
        }
    }

    public void loadRewardVideoAd(String rewardName, int amount, IRewardedAdListener l) {
        // Uses IRewardedAdListener, a different listener type from showRewardVideoAd's
        // IRewardVideoAdListener; failures still arrive as onFailed("1", message).
        if (pluginList != null && !pluginList.isEmpty()) {
            try {
                VelriRelAdsBase adsPlugin = (VelriRelAdsBase) pluginList.get(0);
                adsPlugin.loadRewardVideoAd(rewardName, amount, l);
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "loadRewardVideoAd view+++++调用失败+++++");
                l.onFailed("1", e.getMessage());
            }
        } else {
            LogUtil.d("Could not find a plugin,type=" + pluginType);
            l.onFailed("1", "Could not find a plugin,type=" + pluginType);
        }
    }

    /**
     * 智能信息流
     */
    public void loadNativeAd(Activity activity, INativeAdListener l) {
        if (pluginList != null && !pluginList.isEmpty()) {
            try {
                VelriRelAdsBase adsPlugin = (VelriRelAdsBase) pluginList.get(0);
                adsPlugin.loadNativeAd(activity, l);
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "loadNativeAd view+++++调用失败+++++");
                l.onFailed("1", e.getMessage());
            }
        } else {
            LogUtil.d("Could not find a plugin,type=" + pluginType);
            l.onFailed("1", "Could not find a plugin,type=" + pluginType);
        }
    }

    /**
     * Returns the plugin's own result. It returns false when no plugin is loaded or the call
     * throws. The listener then also gets code "1".
     */
    public boolean bindAdToView(Activity activity, NativeAdData data, ViewGroup v, List<View> clickViewList, View dislikeView, IAdListener l) {
        // Every branch overwrites this value: the plugin's result, false on a throw, or false with
        // no plugin.
        boolean bool = true;
        if (pluginList != null && !pluginList.isEmpty()) {
            try {
                VelriRelAdsBase adsPlugin = (VelriRelAdsBase) pluginList.get(0);
                bool =  adsPlugin.bindAdToView(activity, data, v, clickViewList, dislikeView, l);
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "bindAdToView view+++++调用失败+++++");
                // If onFailed itself throws, the next line is not reached and that exception
                // leaves this method.
                l.onFailed("1", e.getMessage());
                bool = false;
            }
        } else {
            LogUtil.d("Could not find a plugin,type=" + pluginType);
            l.onFailed("1", "Could not find a plugin,type=" + pluginType);
            bool = false;
        }
        return bool;
    }
}
