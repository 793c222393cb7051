/*
 * Registered at init; gets type 1 when no user plug-in handles logout.
 */
package com.velrirel.callback;

public interface VelriRelLogoutCallback {
    void onLogoutResult(int type, String message);
}
