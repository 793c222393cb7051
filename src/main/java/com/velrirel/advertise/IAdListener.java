/*
 * Failure report of a shown ad, with a string code and message.
 */
package com.velrirel.advertise;

public interface IAdListener {
    void onFailed(String code, String message);
}
