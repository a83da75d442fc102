/*
 * Stand-in for the Bugly crash SDK's CrashReport: initCrashReport installs nothing and sends
 * nothing anywhere; it only keeps the app id it was given.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * 崩溃上报
 */
public class CrashReport {

    private static String sAppId;

    /**
     * 初始化（不上报）
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        sAppId = appId;
    }

    public static String getAppId() {
        return sAppId;
    }
}
