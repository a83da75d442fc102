/*
 * Stand-in for the Baidu map SDK's OverlayOptions: the options that BaiduMap.addOverlay turns into
 * an Overlay.
 */
package com.baidu.mapapi.map;

/**
 * 图层选项
 */
public abstract class OverlayOptions {

    /**
     * 由选项生成图层
     */
    abstract Overlay newOverlay();
}
