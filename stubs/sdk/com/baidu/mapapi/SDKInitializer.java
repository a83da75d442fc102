/*
 * Stand-in for the Baidu map SDK's SDKInitializer: the map is a renderer that this build does not
 * have, so initialize does nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

/**
 * 地图SDK初始化
 */
public class SDKInitializer {

    /**
     * 初始化地图SDK（不做任何事）
     */
    public static void initialize(Context context) {
    }
}
