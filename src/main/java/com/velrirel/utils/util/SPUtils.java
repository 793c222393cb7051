/*
 * Reads and writes the SDK's string and int values in a private preferences file named velrirel.
 * The file is fetched on every call from VelriRel's context, so that context must be set before
 * any use.
 */
package com.velrirel.utils.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrirel.VelriRel;

/**
 * The SDK's saved values, in the shared preferences of VelriRel's context.
 */
public class SPUtils {
    private static SPUtils instance;

    public static SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    private SharedPreferences sp() {
        return VelriRel.getInstance().getContext().getSharedPreferences("velrirel", Context.MODE_PRIVATE);
    }

    /**
     * A null value removes the key.
     */
    public void put(String key, String value) {
        // apply writes to disk in the background, but reads from the same preferences see the
        // value at once.
        sp().edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }
}
