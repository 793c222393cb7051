/*
 * Singleton that sits between the game and the plug-ins: TopSDKAPI registers the game's callbacks
 * here, and results are reported through the call methods. Each setter replaces the previous
 * callback, so only the latest one registered is answered. A single init callback serves both the
 * init result and the version check.
 */
package com.velrirel.callback;

import com.velrirel.VelriRelData;

/**
 * Holds the game's callbacks and hands the channel's results to them. A result with no callback
 * registered is dropped.
 */
public class VelriRelCallbackManager {
    /**
     * Created lazily by getInstance and shared by TopSDKAPI and every reporter.
     */
    private static VelriRelCallbackManager instance;

    /**
     * Used by both callInitCallback and callCheckVersionCallback.
     */
    private VelriRelInitCallback initCallback;
    private VelriRelLoginCallback loginCallback;
    private VelriRelLogoutCallback logoutCallback;
    private VelriRelPayCallback payCallback;
    private VelriRelExitCallback exitCallback;

    public static VelriRelCallbackManager getInstance() {
        if (instance == null) {
            instance = new VelriRelCallbackManager();
        }
        return instance;
    }

    public void setInitCallback(VelriRelInitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void setLoginCallback(VelriRelLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public void setLogoutCallback(VelriRelLogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    public void setPayCallback(VelriRelPayCallback payCallback) {
        this.payCallback = payCallback;
    }

    public void setExitCallback(VelriRelExitCallback exitCallback) {
        this.exitCallback = exitCallback;
    }

    public void callInitCallback(int code, String message) {
        if (initCallback != null) {
            initCallback.onInitResult(code, message);
        }
    }

    public void callCheckVersionCallback(int code, int apiVersion, String message) {
        if (initCallback != null) {
            initCallback.onCheckVersion(code, apiVersion, message);
        }
    }

    /**
     * A successful login (code 0) is kept in VelriRelData before the game hears of it.
     */
    public void callLoginCallback(int code, String data) {
        // The data is stored even when no login callback is registered, so VelriRelData is current
        // before any listener runs.
        if (code == 0) {
            // Only code 0 stores anything; a failure such as TopSDKAPI's code 1 leaves earlier
            // login data as it was.
            VelriRelData.getInstance().setTopLoginData(data);
        }
        if (loginCallback != null) {
            loginCallback.onLoginResult(code, data);
        }
    }

    /**
     * The type is passed on as given; TopSDKAPI sends 1 when no user plug-in handles logout.
     */
    public void callLogoutCallback(int type, String message) {
        if (logoutCallback != null) {
            logoutCallback.onLogoutResult(type, message);
        }
    }

    public void callPayCallback(int code, String message) {
        if (payCallback != null) {
            payCallback.onPayResult(code, message);
        }
    }

    public void callExitCallback(int code, String message) {
        if (exitCallback != null) {
            exitCallback.onExitResult(code, message);
        }
    }
}
