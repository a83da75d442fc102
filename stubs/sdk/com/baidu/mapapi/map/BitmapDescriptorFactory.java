/*
 * Stand-in for the Baidu map SDK's BitmapDescriptorFactory: wraps a bitmap as a marker icon.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * 图标描述工厂
 */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
