/*
 * Stand-in for the Baidu map SDK's BaiduMap: keeps the overlays added to it in a list a run can
 * read (getOverlays), the marker-click listener a run can fire (fireMarkerClick), and the map
 * status the updates leave (getTarget, getZoom). Nothing is drawn.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图对象
 */
public class BaiduMap {

    /** 最大缩放级别 */
    private static final float MAX_ZOOM_LEVEL = 21f;

    private final List<Overlay> mOverlays = new ArrayList<Overlay>();
    private OnMarkerClickListener mMarkerClickListener;
    private LatLng mTarget;
    private float mZoom = 12f;

    /**
     * 添加图层
     * @return 由选项生成的图层（标记选项生成Marker）
     */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        mOverlays.add(overlay);
        return overlay;
    }

    /**
     * 已添加的图层（按添加顺序）
     */
    public List<Overlay> getOverlays() {
        return mOverlays;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    /**
     * 模拟点击标记
     * @return 监听器的返回值，没有监听器时为false
     */
    public boolean fireMarkerClick(Marker marker) {
        return mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker);
    }

    /**
     * 以动画方式改变地图状态（立即生效）
     */
    public void animateMapStatus(MapStatusUpdate update) {
        if (update.getTarget() != null) {
            mTarget = update.getTarget();
        }
        if (!Float.isNaN(update.getZoom())) {
            mZoom = update.getZoom();
        }
    }

    /**
     * 当前地图中心点，未设置时为null
     */
    public LatLng getTarget() {
        return mTarget;
    }

    /**
     * 当前缩放级别
     */
    public float getZoom() {
        return mZoom;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM_LEVEL;
    }

    /**
     * 标记点击监听
     */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
