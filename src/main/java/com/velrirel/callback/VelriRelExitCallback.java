/*
 * Set by TopSDKAPI.exit; receives code 1 when no user plug-in answers.
 */
package com.velrirel.callback;

public interface VelriRelExitCallback {
    void onExitResult(int code, String message);
}
