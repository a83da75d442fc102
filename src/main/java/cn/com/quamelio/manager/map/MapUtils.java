/*
 * Finds the point at the centre of the box that bounds a list of coordinates. Latitudes and
 * longitudes are copied into arrays, then scanned for their minimum and maximum.
 */
package cn.com.quamelio.manager.map;

import cn.com.quamelio.manager.utils.Logger;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * 地图工具类
 */
public class MapUtils {

    //获取中心点
    public static LatLng getCenterPoint(List<LatLng> points) {
        // Points must be non-null and non-empty; an empty list throws when lats[0] is read.
        int num = points.size();
        double[] lats = new double[num];
        double[] lons = new double[num];
        for (int i = 0; i < num; i++) {
            lats[i] = points.get(i).latitude;
            lons[i] = points.get(i).longitude;
        }
        //以第一个点先做个假设
        double maxLat = lats[0];
        double maxLon = lons[0];
        double minLat = lats[0];
        double minLon = lons[0];
        //遍历找出最大，最小值
        for (double lat : lats) {
            if (!(maxLat > lat)) {
                maxLat = lat;
            }
            if (!(minLat < lat)) {
                minLat = lat;
            }
        }
        for (double lon : lons) {
            if (!(maxLon > lon)) {
                maxLon = lon;
            }
            if (!(minLon < lon)) {
                minLon = lon;
            }
        }
        // For points (30,120), (31,121) and (32,124) this gives (31,122). That is the box
        // midpoint, not the mean longitude of 121.67.
        double averLat = (maxLat + minLat) / 2;
        double averLon = (maxLon + minLon) / 2;
        //返回经纬度范围的中心点
        Logger.d("中心点经纬度-----纬度:" + averLat + "经度:" + averLon);
        return new LatLng(averLat,averLon);
    }
}
