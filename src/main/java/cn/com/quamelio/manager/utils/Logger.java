/*
 * Writes debug messages to the Android log under one fixed tag, logging a fixed notice instead
 * when the message is null or empty.
 */
package cn.com.quamelio.manager.utils;

import android.text.TextUtils;
import android.util.Log;

public class Logger {

	private static final String TAG = "DrWorkBenchManager";
	private static final boolean IS_OUT_PRINT = true;

	public static void d(String msg) {

		if (IS_OUT_PRINT) {
			if (!TextUtils.isEmpty(msg)) {
				Log.d(TAG, msg);
			} else {
				Log.d(TAG, "打印信息为空");
			}
		}
	}
}
