/*
 * Result of bindIDCard; TopSDKAPI sends status 1 when no community plug-in exists.
 */
package com.velrirel.callback;

public interface VelriRelBindIDCardCallback {
    void onBindIDCardResult(int statusCode, String message);
}
