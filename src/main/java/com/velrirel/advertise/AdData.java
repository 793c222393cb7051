/*
 * Holds ad-slot ids keyed by AdType and resolves the splash-ad id. setAdDataList stores the map
 * and copies its SPLAH entry to SPUtils under "ad_splash_id". getSplashId then prefers that stored
 * value over the manifest meta-data default.
 */
package com.velrirel.advertise;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.velrirel.utils.util.LogUtil;
import com.velrirel.utils.util.SPUtils;

import java.util.Map;

/**
 * 广告位数据
 */
public class AdData {

    public enum AdType {
        SPLAH,            // 闪屏广告
        BANNER,            // Banner广告
        VIDEO,            // 插屏广告
        REWARD_VIDEO ,    // 激励视频
        NATIVE ,      // 智能信息流
        POPUP,            // 弹窗(插件)
        OTHERS            //自定义项
    }

    /**
     * Null until setAdDataList runs; getAdId throws NullPointerException before then.
     */
    private Map<AdType, String> adDataList;
    private AdType adType;

    public void setAdDataList(Map<AdType, String> adDataList) {
        this.adDataList = adDataList;
        saveSplashAdId();
    }

    private void saveSplashAdId(){
        if (adDataList != null) {
            String splashAdId = adDataList.get(AdType.SPLAH);
            // Runs on every setAdDataList, so the latest map's splash id replaces any earlier
            // stored one. A map without a SPLAH entry stores null.
            SPUtils.getInstance().put("ad_splash_id",splashAdId);
        }
    }

    /**
     * Any stored "ad_splash_id" wins over the manifest meta-data, which is only the default ("0"
     * without the key). A missing meta-data bundle throws here and returns "0".
     */
    public String getSplashId(Activity activity){
        String ad_splash_id = "";
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null) {
                ad_splash_id = info.metaData.getString("ad_splash_id", "0");
            }
        } catch (Exception e) {
            LogUtil.d("getSplashId-Exception: " + e.getMessage());
            return "0";
        }
       return SPUtils.getInstance().getString("ad_splash_id",ad_splash_id);
    }

    /**
     * The manifest int "ad_splash_id" (0 when absent, since Bundle.getInt defaults to 0) is only
     * the fallback. The stored value is read from "tap_ad_splash_id", a key this class never
     * writes. Any exception returns 0.
     */
    public int getTapADNSplashId(Activity activity) {
        int ad_splash_id = 0;
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null) {
                ad_splash_id = info.metaData.getInt("ad_splash_id");
            }
        } catch (Exception e) {
            LogUtil.d("getTapADNSplashId-Exception: " + e.getMessage());
            return 0;
        }
        LogUtil.d("ad_splash_id: " + ad_splash_id);
        return SPUtils.getInstance().getInt("tap_ad_splash_id",ad_splash_id);
    }

    public String getAdId(AdType adType) {
        // Returns null for a type the map does not contain.
        return adDataList.get(adType);
    }

    public AdType getAdType() {
        return adType;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }
}
