/*
 * Reads the channel and version from HumeSDK by reflection when initHumeSdk runs, and caches them
 * for the getters. Both stay "" until then, and also when the class cannot be loaded.
 */
package com.velrirel.advertise;

import android.content.Context;

import com.velrirel.utils.ReflectUtils;

/**
 * @Description : 针对 穿山甲 分包统计用的工具类
 */
public class BytedanceUtils {
    private String channelId = "";
    private String version = "";
    private static BytedanceUtils instance;

    public static BytedanceUtils getInstance() {
        if (instance == null) {
            instance = new BytedanceUtils();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void initHumeSdk(Context context) {
        try {
            ReflectUtils reflect = ReflectUtils.reflect("com.bytedance.hume.readapk.HumeSDK");
            channelId = reflect.method("getChannel", context).get();
            // If getChannel succeeds but getVersion throws, channelId keeps its new value and
            // version keeps its old one.
            version = reflect.method("getVersion").get();
        } catch (Exception e) {
            e.printStackTrace();
            // HumeSDK 未正确依赖
        }
    }

    public String getChannelId() {
        return channelId;
    }

    public String getVersion() {
        return version;
    }
}
