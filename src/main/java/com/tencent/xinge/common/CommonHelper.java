/*
 * Null-tolerant JSON helpers that the event classes use to write and read optional string fields.
 */
package com.tencent.xinge.common;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonHelper {
	/**
	 * A null value is left out.
	 */
	public static void jsonPut(JSONObject jsonObj, String key, Object value) throws JSONException {
		if (value != null) {
			jsonObj.put(key, value);
		}
	}

	/**
	 * Gives defaultValue when the key is absent.
	 */
	public static Object jsonGet(JSONObject jsonObj, String key, Object defaultValue) {
		// A key that is present with a JSON null value gives JSONObject.NULL through opt, not
		// defaultValue.
		return jsonObj.has(key) ? jsonObj.opt(key) : defaultValue;
	}
}
