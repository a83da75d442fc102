/*
 * Stand-in for the Baidu map demo's OverlayManager: a helper over a BaiduMap that adds the
 * overlays a subclass gives in getOverlayOptions (addToMap), takes them off again (removeFromMap)
 * and centres the map on its markers (zoomToSpan). Subclasses answer marker and polyline clicks.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 图层管理
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    protected BaiduMap mBaiduMap;
    private final List<Overlay> mOverlayList = new ArrayList<Overlay>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /**
     * 要管理的图层选项
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    public abstract boolean onPolylineClick(Polyline polyline);

    /**
     * 把图层添加到地图
     */
    public final void addToMap() {
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (options == null) {
            return;
        }
        for (OverlayOptions option : options) {
            mOverlayList.add(mBaiduMap.addOverlay(option));
        }
    }

    /**
     * 把本管理器添加的图层从地图移除
     */
    public final void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            mBaiduMap.removeOverlay(overlay);
        }
        mOverlayList.clear();
    }

    /**
     * 把地图中心移到本管理器标记的范围中心，没有标记时不动
     */
    public void zoomToSpan() {
        double minLat = 0, maxLat = 0, minLng = 0, maxLng = 0;
        boolean found = false;
        for (Overlay overlay : mOverlayList) {
            if (overlay instanceof Marker) {
                LatLng p = ((Marker) overlay).getPosition();
                if (!found) {
                    minLat = maxLat = p.latitude;
                    minLng = maxLng = p.longitude;
                    found = true;
                }
                minLat = Math.min(minLat, p.latitude);
                maxLat = Math.max(maxLat, p.latitude);
                minLng = Math.min(minLng, p.longitude);
                maxLng = Math.max(maxLng, p.longitude);
            }
        }
        if (found) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(
                    new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2)));
        }
    }
}
