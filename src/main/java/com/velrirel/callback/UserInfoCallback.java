/*
 * Gets getUserInfo's answer on the main thread, with ret 0 on HTTP 200.
 */
package com.velrirel.callback;

public interface UserInfoCallback {
    void onGetUserInfo(int ret, String serverResult);
}
