package com.velrirel.advertise;

public interface IRewardVideoAdListener {
}
