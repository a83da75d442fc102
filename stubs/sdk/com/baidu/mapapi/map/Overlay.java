/*
 * Stand-in for the Baidu map SDK's Overlay: one thing added to a BaiduMap, with its extra info.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

/**
 * 图层
 */
public abstract class Overlay {

    private Bundle mExtraInfo;

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
    }
}
