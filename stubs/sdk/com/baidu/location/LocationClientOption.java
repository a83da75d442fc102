/*
 * Stand-in for the Baidu location SDK's LocationClientOption: the settings LocationClient reads
 * (scan span, whether to look up an address); the others change nothing here.
 */
package com.baidu.location;

/**
 * 定位选项
 */
public class LocationClientOption {

    private int mScanSpan;
    private boolean mIsNeedAddress;

    /**
     * 定位模式（替身总是读系统的最近位置）
     */
    public void setLocationMode(LocationMode mode) {
    }

    public void setOpenGps(boolean openGps) {
    }

    /**
     * 坐标类型（替身不做坐标转换）
     */
    public void setCoorType(String coorType) {
    }

    /**
     * 定位周期（毫秒），0为只定位一次
     */
    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public int getScanSpan() {
        return mScanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    public boolean isNeedAddress() {
        return mIsNeedAddress;
    }

    /**
     * 定位模式
     */
    public enum LocationMode {
        Hight_Accuracy
    }
}
