package com.velrirel.advertise;

import android.content.Context;

/**
 * A loaded rewarded video; show plays it and reports to the load's listener.
 */
public abstract class BaseRewardedVideoAd {

    public abstract void show(Context context);
}
