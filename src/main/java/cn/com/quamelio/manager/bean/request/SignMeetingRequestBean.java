/*
 * Sign-in request for a meeting: the token, the order id and the device position.
 */
package cn.com.quamelio.manager.bean.request;

import java.io.Serializable;

/**
 * 会议签到请求实体类
 * 
 */
public class SignMeetingRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String token;
    /**
     * A string, unlike OrderDetailRequestBean's int, so WorkListByDateResponseBean.getId() can be
     * passed in directly.
     */
    private String order_id;
    /**
     * Coordinates are strings here, unlike the doubles in LocationBean. A double must be
     * converted, e.g. String.valueOf(30.5) gives "30.5".
     */
    private String lat; // 纬度
    private String lng; // 经度

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

}
