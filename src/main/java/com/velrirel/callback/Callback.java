/*
 * Generic result of community calls; VelriRel sends onFailed with code 1 when no plug-in answers.
 */
package com.velrirel.callback;

public interface Callback {
    void onSuccess(Object result);
    void onFailed(int code, String message);
}
