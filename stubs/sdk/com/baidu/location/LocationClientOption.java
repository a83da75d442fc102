/*
 * Stand-in for the Baidu location SDK's LocationClientOption: the settings LocationClient reads
 * (scan span, whether to look up an address); the others are only kept.
 */
package com.baidu.location;

/**
 * 定位选项
 */
public class LocationClientOption {

    private LocationMode mLocationMode = LocationMode.Hight_Accuracy;
    private boolean mOpenGps;
    private String mCoorType;
    private int mScanSpan;
    private boolean mIsNeedAddress;

    public void setLocationMode(LocationMode mode) {
        mLocationMode = mode;
    }

    public LocationMode getLocationMode() {
        return mLocationMode;
    }

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    public boolean isOpenGps() {
        return mOpenGps;
    }

    /**
     * 坐标类型（替身不做坐标转换）
     */
    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public String getCoorType() {
        return mCoorType;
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
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }
}
