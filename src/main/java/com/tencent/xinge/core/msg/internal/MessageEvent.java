/*
 * Event of type 4 with an optional title and content. Each is left out of the JSON when null and
 * reads back as null when absent.
 */
package com.tencent.xinge.core.msg.internal;

import com.tencent.xinge.common.CommonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageEvent extends InternalEvent {
	public String title = null;
	public String content = null;

	public MessageEvent() {
		super(4);
	}

	@Override
	protected void onEncode(JSONObject jsonObj) throws JSONException {
		CommonHelper.jsonPut(jsonObj, "title", title);
		CommonHelper.jsonPut(jsonObj, "content", content);
	}

	@Override
	protected void onDecode(JSONObject jsonObj) throws JSONException {
		title = (String) CommonHelper.jsonGet(jsonObj, "title", null);
		content = (String) CommonHelper.jsonGet(jsonObj, "content", null);
	}
}
