package com.velrirel.advertise;

public interface IAdListener {
}
