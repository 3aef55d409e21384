package com.tencent.xinge.core.msg.external;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tag-setting message that can only be encoded. Its fields are set in the constructor and
 * written out under "apn", "tag" and "ky". Because onDecode is empty, decoding leaves the fields
 * unchanged.
 */
public class SetTagMsg extends ExternalMsg {
    /** 本地包名 */
    private String packageName = null;
    /** 要设置的tag */
    private JSONObject tagsMap = null;
    /** 应用key */
    private String appKey = null;
    
	public SetTagMsg(String packageName, JSONObject tagsMap, String appkey) {
		this.packageName = packageName;
		this.tagsMap = tagsMap;
		this.appKey = appkey;
	}

	
	@Override
	public int getType() {
		return 20;
	}
	
    /**
     * 对每一种具体EXTERNAL_MSG的json编码 
     * 
     * @param jsonObj 要传出的jsonObject
     * @throws JSONException 抛出跟json编码相关的异常
     */
    @Override
    protected void onEncode(JSONObject jsonObj) throws JSONException {
    	// Null fields are left out, so the receiver sees the key as absent rather than holding
    	// null.
    	if(packageName != null){
	    	jsonObj.put("apn", packageName);
    	}
    	if(tagsMap != null){
	    	jsonObj.put("tag", tagsMap);
    	}
    	if(appKey != null){
	    	jsonObj.put("ky", appKey);
    	}

    }
    
    /**
     * 对每一种具体EXTERNAL_MSG的json解码
     * 
     * @param jsonObj 要被解析的jsonObject
     * @throws JSONException 抛出跟json解码相关的异常
     */
    @Override
    protected void onDecode(JSONObject jsonObj) throws JSONException {
    }
}
