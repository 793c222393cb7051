/*
 * Failure report for showRewardVideoAd; the code comes as a string.
 */
package com.velrirel.advertise;

public interface IRewardVideoAdListener {
    void onFailed(String code, String message);
}
