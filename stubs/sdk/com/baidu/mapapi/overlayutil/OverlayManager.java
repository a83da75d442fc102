/*
 * Stand-in for the Baidu map demo's OverlayManager: a helper over a BaiduMap whose subclasses
 * give their overlays (getOverlayOptions) and answer marker and polyline clicks.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;

import java.util.List;

/**
 * 图层管理
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    protected BaiduMap mBaiduMap;

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /**
     * 要管理的图层选项
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    public abstract boolean onPolylineClick(Polyline polyline);

    /**
     * 把地图移到本管理器图层的范围。图层只在 addToMap 时记下，应用不调用它，所以地图不动
     */
    public void zoomToSpan() {
    }
}
