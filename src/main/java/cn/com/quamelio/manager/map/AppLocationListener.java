/*
 * Tracks location fixes from the Baidu location client, one callback per fix. Each non-null fix is
 * copied into the shared GlobalConstant fields and passed to an optional LocalListener. The fix's
 * address is logged, and it is checked against the last position stored here. Null fixes are
 * ignored.
 */
package cn.com.quamelio.manager.map;

import android.content.Context;

import cn.com.quamelio.manager.constant.GlobalConstant;
import cn.com.quamelio.manager.utils.Logger;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 百度地图定位
 */
public class AppLocationListener implements BDLocationListener {

    /**
     * Only the first fix is stored here. Each later fix is compared with the coordinates it left
     * behind.
     */
    private boolean isFirstLoc = true;// 是否首次定位
    private double mCurLat;
    private double mCurLng;
    private LocalListener mLocalListener;

    private Context mContext;

    public AppLocationListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            // The globals are written before locSuccess runs, so the listener already sees them
            // updated.
            GlobalConstant.LAT = location.getLatitude();
            GlobalConstant.LNG = location.getLongitude();
            GlobalConstant.ADDRESS = location.getAddrStr();

            if (mLocalListener != null)
                mLocalListener.locSuccess(location);

            Logger.d(location.getAddrStr());
            if (isFirstLoc) {
                isFirstLoc = false;
                mCurLat = location.getLatitude();
                mCurLng = location.getLongitude();
            } else {
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                // Exact double equality, so a change of any size, however small, counts as a new
                // position.
                if (mCurLat == lat && mCurLng == lng) {
                    Logger.d("与上次定位相同");
                } else {
                    mCurLat = lat;
                    mCurLng = lng;
                }
            }
        }

    }

    /**
     * Holds one listener; setting another replaces it.
     */
    public void setLocalListener(LocalListener localListener) {
        this.mLocalListener = localListener;
    }

    public void removeLocalListener() {
        this.mLocalListener = null;
    }

    public interface LocalListener {
        void locSuccess(BDLocation location);
    }
}
