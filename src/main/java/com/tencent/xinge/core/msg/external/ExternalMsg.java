/*
 * Base for messages sent out over the push connection: encode writes the type and then the
 * subclass's fields, and decode parses the JSON text and hands it to the subclass.
 */
package com.tencent.xinge.core.msg.external;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message to the push service, encoded as a JSON object with its type.
 */
public abstract class ExternalMsg {
	public abstract int getType();

	protected abstract void onEncode(JSONObject jsonObj) throws JSONException;

	protected abstract void onDecode(JSONObject jsonObj) throws JSONException;

	public String encode() throws JSONException {
		JSONObject jsonObj = new JSONObject();
		// type is written before onEncode runs, so a subclass that puts its own type key would
		// overwrite it.
		jsonObj.put("type", getType());
		onEncode(jsonObj);
		return jsonObj.toString();
	}

	public void decode(String data) throws JSONException {
		onDecode(new JSONObject(data));
	}
}
