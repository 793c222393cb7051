/*
 * Receives the failure of loadNativeAd as a string code and message.
 */
package com.velrirel.advertise;

public interface INativeAdListener {
    void onFailed(String code, String message);
}
