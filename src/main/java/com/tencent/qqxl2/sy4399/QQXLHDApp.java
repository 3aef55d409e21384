/*
 * Application subclass that keeps a static reference to itself, set in onCreate, and holds the
 * shared foreground flag that QQXLHD reads and writes. It also returns fixed WeChat id and key
 * strings.
 */
package com.tencent.qqxl2.sy4399;

import android.app.Application;

public class QQXLHDApp extends Application{
	private static final String WeiXinAppID = "YOUR_WEIXIN_APP_ID";
	private static final String WeiXinAppKey = "YOUR_WEIXIN_APP_KEY";
	
	private static QQXLHDApp instance;
	private boolean isAppFront = true;
	
	public static QQXLHDApp getSelf(){
		return instance;
	}

	public String getWeixinAppId() {
		return WeiXinAppID;
	}

	public String getWeixinAppKey() {
		return WeiXinAppKey;
	}
	
	public boolean isAppFront() {
		return isAppFront;
	}

	public void setAppFront(boolean isAppFront) {
		this.isAppFront = isAppFront;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// getSelf returns null until this runs.
		instance = (QQXLHDApp)getApplicationContext();
	}
}
