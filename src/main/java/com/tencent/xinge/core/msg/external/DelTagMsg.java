/*
 * A tag-removal message carrying a package name, a JSON object of tags and an app key. These are
 * written under the keys "apn", "tag" and "ky" and read back from the same keys, so decoding an
 * encoded message restores all three fields.
 */
package com.tencent.xinge.core.msg.external;

import com.tencent.xinge.common.CommonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class DelTagMsg extends ExternalMsg{
    /** 本地包名 */
    private String packageName = null;
    /** 要删除的tag */
    private JSONObject tagMap = null;
    /** 应用key */
    private String appKey = null;

    public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public JSONObject getTagMap() {
		return tagMap;
	}

	public void setTagMap(JSONObject tagMap) {
		this.tagMap = tagMap;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	@Override
	public int getType() {
		// A fixed type code separates this message from other ExternalMsg subclasses.
		return 23;
	}
	
    /**
     * 对每一种具体EXTERNAL_MSG的json编码 
     * 
     * @param jsonObj 要传出的jsonObject
     * @throws JSONException 抛出跟json编码相关的异常
     */
    @Override
    protected void onEncode(JSONObject jsonObj) throws JSONException {
    	CommonHelper.jsonPut(jsonObj,"tag", tagMap);
    	CommonHelper.jsonPut(jsonObj,"apn", packageName);
    	CommonHelper.jsonPut(jsonObj,"ky", appKey);

    }
    
    /**
     * 对每一种具体EXTERNAL_MSG的json解码
     * 
     * @param jsonObj 要被解析的jsonObject
     * @throws JSONException 抛出跟json解码相关的异常
     */
    @Override
    protected void onDecode(JSONObject jsonObj) throws JSONException {
        // Each read passes null as the default, and the casts throw ClassCastException if a key
        // holds a value of another type.
        packageName = (String)CommonHelper.jsonGet(jsonObj, "apn", null);
        tagMap = (JSONObject)CommonHelper.jsonGet(jsonObj, "tag", null);
        appKey = (String)CommonHelper.jsonGet(jsonObj, "ky", null);
    }
}
