/*
 * Registered by each pay call; receives code 1 when no pay plug-in answers.
 */
package com.velrirel.callback;

public interface VelriRelPayCallback {
    void onPayResult(int payResult, String resultInfo);
}
