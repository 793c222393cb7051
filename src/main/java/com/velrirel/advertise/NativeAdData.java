package com.velrirel.advertise;

/**
 * A native (feed) ad that a plug-in loaded.
 */
public class NativeAdData {
}
