/*
 * Reads the app's own version name from the package manager and returns an empty string if the
 * package lookup fails.
 */
package cn.com.quamelio.manager.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 手机及应用信息工具类
 */
public class PhoneInfoUtil {

    /**
     * 获取应用版本名称
     * @param context
     * @return 版本名称，取不到时为空串
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
