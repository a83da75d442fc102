/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate: the center and/or zoom level one update sets.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图状态更新
 */
public class MapStatusUpdate {

    private final LatLng mTarget;
    private final float mZoom;

    MapStatusUpdate(LatLng target, float zoom) {
        mTarget = target;
        mZoom = zoom;
    }

    /**
     * 新的中心点，不改变时为null
     */
    public LatLng getTarget() {
        return mTarget;
    }

    /**
     * 新的缩放级别，不改变时为NaN
     */
    public float getZoom() {
        return mZoom;
    }
}
