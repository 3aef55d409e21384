/*
 * Plain holder with public fields; getInstance fills all four at once and saveToPrefernce writes
 * them in one edit.
 */
package com.tencent.xinge.core.push;

import android.content.Context;

/**
 * The device's push token with the ids it was issued for, kept in PushManager.PREFS_NAME.
 */
public class DeviceToken {
	public String dt;
	public String imei;
	public String mac;
	public String aid;

	public static DeviceToken getInstance(String dt, String imei, String mac, String aid) {
		DeviceToken token = new DeviceToken();
		token.dt = dt;
		token.imei = imei;
		token.mac = mac;
		token.aid = aid;
		return token;
	}

	public static void saveToPrefernce(Context ctx, DeviceToken token) {
		// commit writes synchronously, so the values are stored when the call returns; a null
		// field is stored as a removal of its key.
		ctx.getSharedPreferences(PushManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString("dt", token.dt).putString("imei", token.imei)
				.putString("mac", token.mac).putString("aid", token.aid).commit();
	}
}
