/*
 * Stand-in for the Baidu map SDK's LatLng: a latitude/longitude pair, no coordinate conversion.
 */
package com.baidu.mapapi.model;

/**
 * 经纬度
 */
public class LatLng {

    /** 纬度 */
    public final double latitude;
    /** 经度 */
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
