/*
 * Stand-in for the Bugly crash SDK's CrashReport: initCrashReport installs nothing and sends
 * nothing anywhere.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * 崩溃上报
 */
public class CrashReport {

    /**
     * 初始化（不上报）
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
