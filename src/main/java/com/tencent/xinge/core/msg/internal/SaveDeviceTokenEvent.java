/*
 * Event of type 6 with dt, imei, mac and aid strings. Each is left out of the JSON when null and
 * decodes to null when absent.
 */
package com.tencent.xinge.core.msg.internal;

import com.tencent.xinge.common.CommonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveDeviceTokenEvent extends InternalEvent {
	/**
	 * The four fields and their JSON keys share DeviceToken's field names.
	 */
	public String dt = null;
	public String imei = null;
	public String mac = null;
	public String aid = null;

	public SaveDeviceTokenEvent() {
		super(6);
	}

	@Override
	protected void onEncode(JSONObject jsonObj) throws JSONException {
		CommonHelper.jsonPut(jsonObj, "dt", dt);
		CommonHelper.jsonPut(jsonObj, "imei", imei);
		CommonHelper.jsonPut(jsonObj, "mac", mac);
		CommonHelper.jsonPut(jsonObj, "aid", aid);
	}

	@Override
	protected void onDecode(JSONObject jsonObj) throws JSONException {
		dt = (String) CommonHelper.jsonGet(jsonObj, "dt", null);
		imei = (String) CommonHelper.jsonGet(jsonObj, "imei", null);
		mac = (String) CommonHelper.jsonGet(jsonObj, "mac", null);
		aid = (String) CommonHelper.jsonGet(jsonObj, "aid", null);
	}
}
