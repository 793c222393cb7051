package com.velrirel.utils.util;

import android.util.Log;

/**
 * Debug log of the SDK: the parts of a message are joined as they are, e.g. d("code: ", 3).
 */
public class LogUtil {
    private static final String TAG = "VelriRel";

    public static void d(Object... msgs) {
        StringBuilder sb = new StringBuilder();
        for (Object msg : msgs) {
            sb.append(msg);
        }
        Log.d(TAG, sb.toString());
    }
}
