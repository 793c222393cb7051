/*
 * Receives login results; code 0 data is also stored in VelriRelData.
 */
package com.velrirel.callback;

public interface VelriRelLoginCallback {
    void onLoginResult(int resultCode, String result);
}
