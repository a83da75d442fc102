/*
 * Stand-in for the Baidu map SDK's MapView: an empty FrameLayout that layouts can hold; it draws
 * no map, it only owns the BaiduMap that keeps the overlays a screen adds.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 地图控件
 */
public class MapView extends FrameLayout {

    private final BaiduMap mMap = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取地图对象
     */
    public BaiduMap getMap() {
        return mMap;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * 销毁地图（图层保留，运行结束后仍可读取）
     */
    public void onDestroy() {
    }
}
