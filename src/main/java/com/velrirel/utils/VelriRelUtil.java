package com.velrirel.utils;

import android.content.Context;

public class VelriRelUtil {

    /**
     * The app's resource id of a type ("drawable", "string", ...) by name; 0 when there is none.
     */
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * The app's string resource by name.
     */
    public static String getString(Context context, String name) {
        return context.getString(getResourceId(context, "string", name));
    }
}
