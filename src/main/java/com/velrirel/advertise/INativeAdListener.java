package com.velrirel.advertise;

public interface INativeAdListener {
}
