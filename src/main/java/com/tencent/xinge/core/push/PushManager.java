/*
 * Stores the push service location in the same xg_push preferences file that DeviceToken writes
 * to.
 */
package com.tencent.xinge.core.push;

import android.content.Context;

public class PushManager {
	public static final String PREFS_NAME = "xg_push";

	public static void savePushServiceLoaction(Context ctx, String location) {
		ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString("service_location", location).commit();
	}
}
