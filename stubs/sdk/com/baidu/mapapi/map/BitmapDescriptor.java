/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor: holds the bitmap a marker icon was made from.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * 图标描述
 */
public class BitmapDescriptor {

    private final Bitmap mBitmap;

    BitmapDescriptor(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     * 回收位图
     */
    public void recycle() {
        if (mBitmap != null) {
            mBitmap.recycle();
        }
    }
}
