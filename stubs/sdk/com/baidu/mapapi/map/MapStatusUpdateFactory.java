/*
 * Stand-in for the Baidu map SDK's MapStatusUpdateFactory: makes MapStatusUpdates that keep the
 * values they were made with.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图状态更新工厂
 */
public class MapStatusUpdateFactory {

    /**
     * 移动中心点
     */
    public static MapStatusUpdate newLatLng(LatLng latLng) {
        return new MapStatusUpdate(latLng, Float.NaN);
    }

    /**
     * 移动中心点并缩放
     */
    public static MapStatusUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new MapStatusUpdate(latLng, zoom);
    }

    /**
     * 缩放
     */
    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(null, zoom);
    }
}
