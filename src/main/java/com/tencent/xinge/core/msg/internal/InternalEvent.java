/*
 * Serializes events as a JSON object whose type key selects the subclass when the event is read
 * back. encode writes type and lets onEncode add fields. fromIntent reads the INTENT_KEY extra,
 * builds the subclass that matches the type and fills it through onDecode.
 */
package com.tencent.xinge.core.msg.internal;

import android.content.Intent;

import com.tencent.xinge.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event inside the push SDK, carried by an Intent as the JSON text that encode gives.
 */
public class InternalEvent {
	public static final String INTENT_KEY = "xg_event";

	private int type;

	public InternalEvent(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	protected void onEncode(JSONObject jsonObj) throws JSONException {
	}

	protected void onDecode(JSONObject jsonObj) throws JSONException {
	}

	public String encode() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("type", type);
			onEncode(jsonObj);
		} catch (JSONException e) {
			// A failing field is logged, and the JSON built so far is still returned, so encode
			// never throws.
			Logger.e("Encode internal event failed: " + e);
		}
		return jsonObj.toString();
	}

	/**
	 * Null when the Intent carries no event, or one that does not decode.
	 */
	public static InternalEvent fromIntent(Intent intent) {
		String data = intent.getStringExtra(INTENT_KEY);
		if (data == null) {
			return null;
		}
		try {
			JSONObject jsonObj = new JSONObject(data);
			int type = jsonObj.getInt("type");
			InternalEvent event;
			// Types 3, 4 and 6 map to the subclasses whose constructors pass those numbers. Any
			// other type decodes to a bare InternalEvent that keeps only its type.
			if (type == 3) {
				event = new ServiceLocationEvent();
			} else if (type == 4) {
				event = new MessageEvent();
			} else if (type == 6) {
				event = new SaveDeviceTokenEvent();
			} else {
				event = new InternalEvent(type);
			}
			event.onDecode(jsonObj);
			return event;
		} catch (JSONException e) {
			Logger.e("Decode internal event failed: " + e);
			return null;
		}
	}
}
