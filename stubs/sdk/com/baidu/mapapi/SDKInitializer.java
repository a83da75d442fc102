/*
 * Stand-in for the Baidu map SDK's SDKInitializer: the map is a renderer that this build does not
 * have, so initialize only notes that it was called.
 */
package com.baidu.mapapi;

import android.content.Context;

/**
 * 地图SDK初始化
 */
public class SDKInitializer {

    private static boolean sInitialized;

    /**
     * 初始化地图SDK（不做任何事）
     */
    public static void initialize(Context context) {
        sInitialized = true;
    }

    /**
     * 是否已初始化
     */
    public static boolean isInitialized() {
        return sInitialized;
    }
}
