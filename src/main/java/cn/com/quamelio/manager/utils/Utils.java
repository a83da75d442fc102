/*
 * Small static helpers: strip Chinese characters from text, read the app version name, render an
 * off-screen view to a bitmap, and open the dialer with a number.
 */
package cn.com.quamelio.manager.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

/**
 * 常用工具类
 */
public class Utils {

	/**
	 * 去掉字符串中的中文和中文标点，如从验证码短信中取出验证码
	 * 
	 * @param str 原字符串
	 * @return 去掉中文后的字符串（去掉首尾空格）
	 */
	public static String deleteChinese(String str) {
		// Removes CJK punctuation, common ideographs and full-width forms, which include
		// full-width digits. Example: "验证码：123456。" becomes "123456".
		return str.replaceAll("[\\u3000-\\u303f\\u4e00-\\u9fa5\\uff00-\\uffef]", "").trim();
	}

	/**
	 * 获取应用的版本名称
	 * 
	 * @return 获取失败返回空字符串
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 把没有显示的View（如地图上的覆盖物）画成Bitmap，大小为View自身测量的大小
	 */
	public static Bitmap convertViewToBitmap(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// The view must be laid out before it can be drawn. With UNSPECIFIED specs it takes its
		// natural size, and a zero size makes createBitmap throw.
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
				view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * 打开拨号界面并填好号码（ACTION_DIAL不需要运行时的拨打电话权限）
	 * 
	 * @param phone 电话号码
	 */
	public static void callPhone(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		context.startActivity(intent);
	}

}
