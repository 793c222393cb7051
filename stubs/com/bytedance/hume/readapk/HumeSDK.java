package com.bytedance.hume.readapk;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for ByteDance's HumeSDK (sub-package channel reader, not to be had here): the channel
 * is the app's meta-data "hume_channel" instead of one written into the apk.
 */
public class HumeSDK {

    public static String getChannel(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("hume_channel");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getVersion() {
        return "1.0.0";
    }
}
