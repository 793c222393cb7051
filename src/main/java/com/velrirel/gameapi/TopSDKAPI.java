/*
 * Facade that the game calls. init must come first, since it sets the activity and loads the
 * plug-ins. Lifecycle methods fan out to every plug-in of every type in getPlugins order. Action
 * methods first store the callback in VelriRelCallbackManager, then route to the first user, pay
 * or community plug-in, and answer the callback directly with code 1 when callPlugin returns
 * false. A plug-in's own results arrive later through VelriRelCallbackManager.
 */
package com.velrirel.gameapi;

import android.app.Activity;
import android.content.Intent;

import com.velrirel.VelriRel;
import com.velrirel.VelriRelData;
import com.velrirel.base.VelriRelPluginBase;
import com.velrirel.base.VelriRelPluginManager;
import com.velrirel.callback.VelriRelBindIDCardCallback;
import com.velrirel.callback.VelriRelCallbackManager;
import com.velrirel.callback.VelriRelExitCallback;
import com.velrirel.callback.VelriRelInitCallback;
import com.velrirel.callback.VelriRelLoginCallback;
import com.velrirel.callback.VelriRelLogoutCallback;
import com.velrirel.callback.VelriRelPayCallback;
import com.velrirel.community.VelriRelCommunityBase;
import com.velrirel.params.VelriRelPayParams;
import com.velrirel.pay.VelriRelPayBase;
import com.velrirel.server.VelriRelSeverApi;
import com.velrirel.user.VelriRelUserBase;
import com.velrirel.utils.VelriRelUtil;

import java.util.Map;

/**
 * The API the game calls. Results come back through the callbacks it registers; a call that no
 * plug-in takes answers its callback with code 1.
 */
public class TopSDKAPI {
    private static TopSDKAPI instance;

    public static TopSDKAPI getInstance() {
        if (instance == null) {
            instance = new TopSDKAPI();
        }
        return instance;
    }

    /**
     * Keeps the activity, registers the callbacks, loads the config and the plug-ins and starts
     * each plug-in; the init result arrives through initCallback. params has no use yet.
     */
    public void init(Activity activity, String params, VelriRelInitCallback initCallback,
                     VelriRelLogoutCallback logoutCallback) {
        // Set before loadPlugins, because loading the config reads the manifest through this
        // activity.
        VelriRel.getInstance().setContext(activity);
        // Both callbacks are registered before any plug-in exists, so a plug-in that reports
        // during init() finds them in place.
        VelriRelCallbackManager.getInstance().setInitCallback(initCallback);
        VelriRelCallbackManager.getInstance().setLogoutCallback(logoutCallback);
        VelriRel.getInstance().loadPlugins();
        // Runs after every type is loaded, in the order user, pay, advertise, community.
        forEachPlugin(VelriRelPluginBase::init);
    }

    public void onCreate() {
        forEachPlugin(VelriRelPluginBase::onCreate);
    }

    public void onResume() {
        forEachPlugin(VelriRelPluginBase::onResume);
    }

    public void onPause() {
        forEachPlugin(VelriRelPluginBase::onPause);
    }

    public void onStop() {
        forEachPlugin(VelriRelPluginBase::onStop);
    }

    public void onDestroy() {
        forEachPlugin(VelriRelPluginBase::onDestroy);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        forEachPlugin(plugin -> plugin.onActivityResult(requestCode, resultCode, data));
    }

    /**
     * getPlugins builds a fresh list on each call and returns it empty before init; an exception
     * from one plug-in leaves this loop, so later plug-ins are not called.
     */
    private void forEachPlugin(VelriRelPluginManager.PluginCall<VelriRelPluginBase> call) {
        for (VelriRelPluginBase plugin : VelriRel.getInstance().getPlugins()) {
            call.run(plugin);
        }
    }

    public void login(VelriRelLoginCallback loginCallback) {
        // Stored before the plug-in runs so that its later callLoginCallback reaches this
        // callback.
        VelriRelCallbackManager.getInstance().setLoginCallback(loginCallback);
        if (!VelriRel.getInstance().getUserManager().callPlugin("login", VelriRelUserBase::login)) {
            // Sent through callLoginCallback with code 1, so nothing is stored as login data; the
            // message is the string resource "velrirel_login_error".
            VelriRelCallbackManager.getInstance().callLoginCallback(1,
                    VelriRelUtil.getString(VelriRel.getInstance().getContext(), "velrirel_login_error"));
        }
    }

    public void logout() {
        if (!VelriRel.getInstance().getUserManager().callPlugin("logout", VelriRelUserBase::logout)) {
            VelriRelCallbackManager.getInstance().callLogoutCallback(1, "");
        }
    }

    public int getExitType() {
        return VelriRel.getInstance().getExitType();
    }

    public void exit(VelriRelExitCallback exitCallback) {
        VelriRelCallbackManager.getInstance().setExitCallback(exitCallback);
        if (!VelriRel.getInstance().getUserManager().callPlugin("exit", VelriRelUserBase::exit)) {
            VelriRelCallbackManager.getInstance().callExitCallback(1, "");
        }
    }

    /**
     * Pays as the logged-in channel user.
     */
    public void pay(VelriRelPayParams payParams, VelriRelPayCallback payCallback) {
        VelriRelCallbackManager.getInstance().setPayCallback(payCallback);
        // Overwrites any sdkUserId the game set with the one held in VelriRelData.
        payParams.setSdkUserId(VelriRelData.getInstance().getSdkUserID());
        if (!VelriRel.getInstance().getPayManager().callPlugin("pay", (VelriRelPayBase pay) -> pay.pay(payParams))) {
            VelriRelCallbackManager.getInstance().callPayCallback(1, "");
        }
    }

    public void bindIDCard(boolean showDialog, VelriRelBindIDCardCallback bindCallback) {
        if (!VelriRel.getInstance().getCommunityManager().callPlugin("bindIDCard",
                (VelriRelCommunityBase community) -> community.bindIDCard(showDialog, bindCallback))) {
            // This callback is not kept in VelriRelCallbackManager, so it is answered directly.
            bindCallback.onBindIDCardResult(1, "");
        }
    }

    public void eventCustom(String eventType, Map<String, Object> params) {
        // The hub's answer is only logged; the game gets nothing back.
        VelriRelSeverApi.eventCustom(eventType, params);
    }
}
