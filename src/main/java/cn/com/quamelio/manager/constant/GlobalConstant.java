/*
 * Static fields that hold the latest latitude, longitude and address for the whole app.
 */
package cn.com.quamelio.manager.constant;

/**
 * 全局变量：最近一次定位的结果，由AppLocationListener写入
 */
public class GlobalConstant {

	public static double LAT; // 纬度
	public static double LNG; // 经度
	public static String ADDRESS; // 地址

}
