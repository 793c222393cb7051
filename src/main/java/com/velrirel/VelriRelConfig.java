package com.velrirel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrirel.utils.log.VelriRelLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's configuration, from the manifest's meta-data: the app id, the ad code, the plug-in
 * classes of each type ("velrirel_plugin_" + type, comma separated) and the plug-ins' extras
 * ("velrirel_extra_" + name). aapt stores a numeric value as an int, so every value is read as
 * text whatever its type.
 */
public class VelriRelConfig {
    private static final String PLUGIN_PREFIX = "velrirel_plugin_";
    private static final String EXTRA_PREFIX = "velrirel_extra_";
    private static VelriRelConfig instance;

    private Bundle metaData = new Bundle();

    public static VelriRelConfig getInstance() {
        if (instance == null) {
            instance = new VelriRelConfig();
        }
        return instance;
    }

    public void load(Context context) {
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            metaData = bundle == null ? new Bundle() : bundle;
        } catch (PackageManager.NameNotFoundException e) {
            VelriRelLog.getInstance().e(e);
        }
    }

    private String get(String key) {
        Object value = metaData.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public String getAppId() {
        return get("velrirel_app_id");
    }

    public String getAdCode() {
        return get("velrirel_ad_code");
    }

    public List<String> getPluginClasses(String pluginType) {
        List<String> classes = new ArrayList<>();
        for (String name : get(PLUGIN_PREFIX + pluginType).split(",")) {
            if (!TextUtils.isEmpty(name.trim())) {
                classes.add(name.trim());
            }
        }
        return classes;
    }

    public Map<String, String> getExtrasParams() {
        Map<String, String> extras = new HashMap<>();
        for (String key : metaData.keySet()) {
            if (key.startsWith(EXTRA_PREFIX)) {
                extras.put(key.substring(EXTRA_PREFIX.length()), get(key));
            }
        }
        return extras;
    }
}
