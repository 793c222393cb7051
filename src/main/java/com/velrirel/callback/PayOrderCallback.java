/*
 * Receives getOrderId's answer: ret 0 with the hub's body, otherwise 1.
 */
package com.velrirel.callback;

public interface PayOrderCallback {
    void onGetOrder(int ret, String result);
}
