/*
 * Central singleton: TopSDKAPI and VelriRelSeverApi read the activity, the hub url and the plug-in
 * managers from it through getInstance. setContext has to come before loadPlugins, because the
 * config is read through that activity. Each call meant for a plug-in type goes through
 * VelriRelPluginManager.callPlugin, which runs it on that type's first plug-in only. Methods that
 * return a value capture it in a one-element array that the lambda fills, so they return the
 * default when no plug-in answers. The ad manager is a singleton of its own, not a field, but it
 * is still one of the managers that are loaded and walked.
 */
package com.velrirel;

import android.app.Activity;
import android.text.TextUtils;

import com.velrirel.advertise.AdData;
import com.velrirel.advertise.IRewardedAdListener;
import com.velrirel.advertise.VelriRelAdsManager;
import com.velrirel.base.VelriRelPluginBase;
import com.velrirel.base.VelriRelPluginManager;
import com.velrirel.callback.Callback;
import com.velrirel.community.VelriRelCommunityBase;
import com.velrirel.user.VelriRelUserBase;
import com.velrirel.utils.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The SDK core: the game's activity, the hub url, the device UDID and the plug-ins of each type
 * ("user", "pay", "advertise", "community"), which it hands the calls to.
 */
public class VelriRel {
    /**
     * Created lazily by getInstance; every caller then shares this one object.
     */
    private static VelriRel instance;

    /**
     * The activity handed over by TopSDKAPI.init; loadPlugins reads the manifest's meta-data
     * through it.
     */
    private Activity context;
    /**
     * Base address of the hub; VelriRelSeverApi appends paths such as "/user/getToken" to it when
     * it posts.
     */
    private String url;
    /**
     * The type string picks the manifest key that lists the classes, e.g. "user" reads
     * "velrirel_plugin_user".
     */
    private final VelriRelPluginManager userManager = new VelriRelPluginManager("user");
    private final VelriRelPluginManager payManager = new VelriRelPluginManager("pay");
    private final VelriRelPluginManager communityManager = new VelriRelPluginManager("community");

    public static VelriRel getInstance() {
        if (instance == null) {
            instance = new VelriRel();
        }
        return instance;
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAdCode() {
        return VelriRelConfig.getInstance().getAdCode();
    }

    /**
     * A random id made on the first call and saved, so it stays the same for this install.
     */
    public String getDeviceUDID() {
        // A missing key reads as the empty default, which leads into generating a new id.
        String udid = SPUtils.getInstance().getString("device_udid", "");
        if (TextUtils.isEmpty(udid)) {
            udid = UUID.randomUUID().toString();
            SPUtils.getInstance().put("device_udid", udid);
        }
        return udid;
    }

    /**
     * Reads the config and creates the plug-ins of every type.
     */
    public void loadPlugins() {
        // The config must be loaded before the managers, since each reads its class names from it.
        VelriRelConfig.getInstance().load(context);
        for (VelriRelPluginManager manager : managers()) {
            manager.loadPlugins();
        }
    }

    private VelriRelPluginManager[] managers() {
        // The order here is the order getPlugins returns and therefore the order lifecycle calls
        // reach plug-ins: user, pay, advertise, community.
        return new VelriRelPluginManager[]{userManager, payManager, VelriRelAdsManager.getInstance(), communityManager};
    }

    public List<VelriRelPluginBase> getPlugins() {
        List<VelriRelPluginBase> plugins = new ArrayList<>();
        for (VelriRelPluginManager manager : managers()) {
            for (Object plugin : manager.getPluginList()) {
                // The managers hold plain Objects; a configured class that is not a
                // VelriRelPluginBase is left out here and gets no lifecycle calls.
                if (plugin instanceof VelriRelPluginBase) {
                    plugins.add((VelriRelPluginBase) plugin);
                }
            }
        }
        return plugins;
    }

    public VelriRelPluginManager getUserManager() {
        return userManager;
    }

    public VelriRelPluginManager getPayManager() {
        return payManager;
    }

    public VelriRelPluginManager getCommunityManager() {
        return communityManager;
    }

    /**
     * The user plug-in's exit type; 0 without one.
     */
    public int getExitType() {
        // The array lets the lambda write the result; it stays 0 when callPlugin finds no plug-in
        // or the call throws.
        final int[] exitType = {0};
        userManager.callPlugin("getExitType", (VelriRelUserBase user) -> exitType[0] = user.getExitType());
        return exitType[0];
    }

    public void setAdData(AdData adData) {
        VelriRelAdsManager.getInstance().setAdData(adData);
    }

    public void loadRewardVideoAd(String rewardName, int amount, IRewardedAdListener listener) {
        VelriRelAdsManager.getInstance().loadRewardVideoAd(rewardName, amount, listener);
    }

    /**
     * Login and role creation send the same role data, taken from VelriRelData at the time of the
     * call.
     */
    public void eventLogin() {
        reportRoleData();
    }

    public void eventCreateRole() {
        reportRoleData();
    }

    private void reportRoleData() {
        userManager.callPlugin("reportRoleData",
                (VelriRelUserBase user) -> user.reportRoleData(VelriRelData.getInstance()));
    }

    public void bindTDS(Callback callback) {
        // callPlugin returns false both when there is no community plug-in and when the call
        // throws, and either way the callback then gets code 1.
        if (!communityManager.callPlugin("bindTDS", (VelriRelCommunityBase community) -> community.bindTDS(callback))) {
            callback.onFailed(1, "Could not find a plugin,type=community");
        }
    }

    /**
     * False when no community plug-in answers.
     */
    public Boolean checkBind() {
        // Stays false when no community plug-in exists or checkBind throws inside callPlugin.
        final boolean[] bound = {false};
        communityManager.callPlugin("checkBind", (VelriRelCommunityBase community) -> bound[0] = community.checkBind());
        return bound[0];
    }

    public void shareThird(String title, String content, String imageUrl, String url, String groupId,
                           String extra, Callback callback) {
        if (!communityManager.callPlugin("shareThird", (VelriRelCommunityBase community) ->
                community.shareThird(title, content, imageUrl, url, groupId, extra, callback))) {
            callback.onFailed(1, "Could not find a plugin,type=community");
        }
    }

    /**
     * With no community plug-in the call is only logged and the caller gets no answer.
     */
    public void reachAchievement(String achievementId) {
        communityManager.callPlugin("reachAchievement",
                (VelriRelCommunityBase community) -> community.reachAchievement(achievementId));
    }

    public void growStepsAchievement(String achievementId, int currentSteps) {
        communityManager.callPlugin("growStepsAchievement",
                (VelriRelCommunityBase community) -> community.growStepsAchievement(achievementId, currentSteps));
    }

    public void showAchievementPage() {
        communityManager.callPlugin("showAchievementPage", VelriRelCommunityBase::showAchievementPage);
    }

    public void updateGameService() {
        communityManager.callPlugin("updateGameService", VelriRelCommunityBase::updateGameService);
    }
}
