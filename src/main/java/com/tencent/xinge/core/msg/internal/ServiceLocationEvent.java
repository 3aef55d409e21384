/*
 * Event of type 3 with one optional location string under the location key. A null location is
 * left out on encode, and an absent one decodes to null.
 */
package com.tencent.xinge.core.msg.internal;

import com.tencent.xinge.common.CommonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceLocationEvent extends InternalEvent {
	public String location = null;

	public ServiceLocationEvent() {
		super(3);
	}

	@Override
	protected void onEncode(JSONObject jsonObj) throws JSONException {
		CommonHelper.jsonPut(jsonObj, "location", location);
	}

	@Override
	protected void onDecode(JSONObject jsonObj) throws JSONException {
		location = (String) CommonHelper.jsonGet(jsonObj, "location", null);
	}
}
