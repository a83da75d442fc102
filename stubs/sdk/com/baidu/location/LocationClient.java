/*
 * Stand-in for the Baidu location SDK's LocationClient: instead of the SDK's own positioning it
 * reads Android's LocationManager (last known GPS fix, else network fix) and hands its listeners a
 * BDLocation on the main looper: once after start, once after requestLocation, and every scan span
 * while started. With no known fix nothing is handed over. The address, when asked for, comes from
 * android.location.Geocoder. Coordinates are passed on unconverted.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 定位控制器
 */
public class LocationClient {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    /** 周期定位 */
    private final Runnable mScan = new Runnable() {
        @Override
        public void run() {
            deliver();
            // The stub repeats for any span above zero, whereas the Baidu SDK treats a span under
            // 1000 ms as a single fix.
            if (mStarted && mOption.getScanSpan() > 0) {
                mHandler.postDelayed(this, mOption.getScanSpan());
            }
        }
    };

    /** 单次定位 */
    private final Runnable mOnce = new Runnable() {
        @Override
        public void run() {
            deliver();
        }
    };

    public LocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    /**
     * 设置选项；已开始时按新的周期重新计时
     */
    public void setLocOption(LocationClientOption option) {
        mOption = option;
        if (mStarted) {
            mHandler.removeCallbacks(mScan);
            if (mOption.getScanSpan() > 0) {
                mHandler.postDelayed(mScan, mOption.getScanSpan());
            }
        }
    }

    /**
     * 开始定位
     */
    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mScan);
    }

    /**
     * 停止定位
     */
    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mScan);
        mHandler.removeCallbacks(mOnce);
    }

    /**
     * 请求一次定位
     */
    public void requestLocation() {
        mHandler.post(mOnce);
    }

    private void deliver() {
        Location fix = lastKnown();
        if (fix == null) {
            return;
        }
        BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude(), address(fix));
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private Location lastKnown() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null) {
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return fix;
        } catch (SecurityException e) {
            // 没有定位权限
            return null;
        }
    }

    private String address(Location fix) {
        if (!mOption.isNeedAddress() || !Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> list = new Geocoder(mContext).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (list == null || list.isEmpty()) {
                return null;
            }
            Address a = list.get(0);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
                sb.append(a.getAddressLine(i));
            }
            return sb.toString();
        } catch (IOException e) {
            return null;
        }
    }
}
