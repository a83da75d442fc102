/*
 * A latitude and longitude pair stored as doubles.
 */
package cn.com.quamelio.manager.bean.response;

import java.io.Serializable;

/**
 * 员工位置实体类，随 EMStatusResponseBean 放入 marker 的 Bundle，故需可序列化
 * 
 */
public class LocationBean implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Primitive doubles default to 0.0, so a location that was never filled reads as 0,0 rather
     * than null.
     */
    private double lat; // 纬度
    private double lng; // 经度

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

}
