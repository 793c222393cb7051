/*
 * Logs SDK messages under one tag through a lazily created shared instance. The Throwable
 * overloads hand the throwable to Log.e so its stack trace is printed, with the throwable's text
 * as the message when none is given.
 */
package com.velrirel.utils.log;

import android.util.Log;

/**
 * The SDK's own log, errors with their stack traces.
 */
public class VelriRelLog {
    private static final String TAG = "VelriRel";
    private static VelriRelLog instance;

    public static VelriRelLog getInstance() {
        if (instance == null) {
            instance = new VelriRelLog();
        }
        return instance;
    }

    public void d(String msg) {
        Log.d(TAG, msg);
    }

    public void e(String msg) {
        Log.e(TAG, msg);
    }

    public void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public void e(Throwable t, String msg) {
        Log.e(TAG, msg, t);
    }
}
