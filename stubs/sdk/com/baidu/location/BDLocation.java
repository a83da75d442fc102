/*
 * Stand-in for the Baidu location SDK's BDLocation: one fix as LocationClient hands it over
 * (latitude, longitude, address text).
 */
package com.baidu.location;

/**
 * 定位结果
 */
public class BDLocation {

    private double mLatitude;
    private double mLongitude;
    private String mAddrStr;

    public BDLocation(double latitude, double longitude, String addrStr) {
        mLatitude = latitude;
        mLongitude = longitude;
        mAddrStr = addrStr;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /**
     * 地址，没有时为null
     */
    public String getAddrStr() {
        return mAddrStr;
    }
}
