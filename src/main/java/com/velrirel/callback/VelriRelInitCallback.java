/*
 * Init result and version check, both delivered through VelriRelCallbackManager.
 */
package com.velrirel.callback;

public interface VelriRelInitCallback {
    void onInitResult(int code, String message);
    void onCheckVersion(int code, int apiVersion, String message);
}
