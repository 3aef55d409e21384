/*
 * Thin wrapper that writes every push log line under the single XGPush tag.
 */
package com.tencent.xinge.common;

import android.util.Log;

public class Logger {
	public static final String TAG = "XGPush";

	public static boolean isDebugEnable() {
		// Reports the tag's level through Log.isLoggable; d, w and e do not check it themselves.
		return Log.isLoggable(TAG, Log.DEBUG);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void w(String msg) {
		Log.w(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
