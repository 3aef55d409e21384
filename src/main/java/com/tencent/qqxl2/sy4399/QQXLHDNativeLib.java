/*
 * Connects Java with the QQXLHD native library in both directions. The native methods let Java
 * drive the game: start, per-frame run, touch, pause and login results. The static methods expose
 * Android services as plain calls. The library loads once when the class initializes, and the
 * constructor publishes the object through lib_instance, which the view uses to reach the native
 * methods. Static helpers read the launching Intent, package info and device model from
 * QQXLHD.activity_instance, post Bundles tagged with a numeric msg_type to
 * MainHandler.mainhandler_instance for UI work, and run WT login requests synchronously through
 * QQXLHD.mLoginHelper.
 */
package com.tencent.qqxl2.sy4399;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.io.UnsupportedEncodingException;

import oicq.wlogin_sdk.request.WUserSigInfo;

/* native function from QQXLHD JNI lib */
class QQXLHDNativeLib {
	/**
	 * Set by the constructor and null until an instance is made, so calls through it before then
	 * throw NullPointerException; a second construction replaces it.
	 */
	public static QQXLHDNativeLib lib_instance = null;
	
	static {
		// If the library is missing, System.loadLibrary throws UnsatisfiedLinkError here, before
		// any native method can be bound.
		System.loadLibrary("QQXLHD");
	}
	
	QQXLHDNativeLib(){
		lib_instance = this;
	}
	
	/**
	 * QQXLHDView passes the longer screen side as width and the shorter as height, whatever the
	 * orientation.
	 */
	native public void GameStart(int width,int height);
	
	/**
	 * Receives the milliseconds since the previous frame, as measured by the view's renderer.
	 */
	native public void GameRun(int timeElapsed);
	
	native public void GameSetGameCachePath(String path);
	
	native public void GameSetApkPath(String path);
	
	/**
	 * QQXLHDView sends type 0 for press, 1 for release and 2 for move.
	 */
	native public void GameTouchEvent(int type,int x,int y);
	
	native public void GameStartLogin(int replacelogin);

	native public void GamePause();
	
	native public void GameResume();
	
	native public void GameTextEditorChanged();
	
	native public void GameSetLocalFilePath(String path);
	
	native public void UpdateMoneyInGame(int money);
	
	native public int IsPayEnvTest();
	
	native public int GetCurrentClientType();
	
	native public int getChannelGetBusinessServerId();
	
    native public void exitGameAndRestart();
    
    native public void ExitGameToStart();
    
    native public void WtLoginSuccess(String uin,
			byte[] bSigA,
			byte[] bQuickLoginBinData,
			byte[] b64GuestPwdMd5,
			byte[] bSkey
			);
    native public void WtLoginFailed(String uin,int ret);
    native public void WtLoginShowVerifyCode(byte[] capData);
    
    native public void OnLoginFinished(int success,String uin);
    
    native public void OnLoginFinishedWithAccountName(int success,String uin,String accountName);

    native public void OnLoginFinishedWithUidText(String uidText, String levelText);
    
    native public void OnWeixinInviteReuslt(int success);

    native public void resumeSound();
    
    native public void stopSound();
    
    /**
     * getByteArrayExtra returns null when the launching Intent has no such extra.
     */
    public static byte[] GetQZoneVKey(){
    	return QQXLHD.activity_instance.getIntent().getByteArrayExtra("vkey");
    	
    }
    /**
     * A missing uin extra yields the default 0, so the result is "0" rather than null;
     * GetQQGameHallLoginID behaves the same for KEY_CURACCOUNT.
     */
    public static String GetQZoneUIN(){
    	return Long.toString(QQXLHD.activity_instance.getIntent().getLongExtra("uin", 0));
    	
    }
    public static String GetQQGameHallLoginID(){
    	return Long.toString(QQXLHD.activity_instance.getIntent().getLongExtra("KEY_CURACCOUNT", 0));
    }
    
    public static byte[] GetQQGameHallLoginPWD(){
    	return QQXLHD.activity_instance.getIntent().getByteArrayExtra("KEY_CUR_PWD");
    }
    
    /**
     * String extras come back null when absent.
     */
    public static String GetQQGameHallLoginCHID(){
    	return QQXLHD.activity_instance.getIntent().getStringExtra("KEY_REPORT_CHID");
    }
    
    public static String GetQQGameHallLoginStatchannel(){
    	return QQXLHD.activity_instance.getIntent().getStringExtra("KEY_REPORT_STATCHANNEL");
    }

    /**
     * iReturnCode picks the numeric versionCode, turned into a string, over versionName; any
     * failure in the lookup is swallowed and "" is returned.
     */
    public static String GetVersion(boolean iReturnCode) {
    	String sVersionName = "";
    	try {
			PackageManager packageManager = QQXLHD.activity_instance.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(QQXLHD.activity_instance.getApplication().getPackageName(), 0);
			sVersionName = iReturnCode ? String.valueOf(packageInfo.versionCode) : packageInfo.versionName;
			
		} catch (Exception e) {
		}
    	return sVersionName;
    }
    
    /**
     * Does no payment work itself: it packs the arguments under msg_type 1001 and posts them, so
     * this returns at once and the handler acts later on its Looper's thread. Every poster below
     * follows this shape and needs MainHandler.mainhandler_instance to be non-null.
     */
    public static void QQPay(String sUid,String sVKey,String sZoneId,String sPfid){
    	Message msg = MainHandler.mainhandler_instance.obtainMessage();
    	Bundle bundle = new Bundle();
    	bundle.putInt("msg_type", 1001);
    	bundle.putString("uid", sUid);
    	bundle.putString("vkey", sVKey);
    	bundle.putString("zoneid", sZoneId);
    	bundle.putString("pfid", sPfid);
    	msg.setData(bundle);
    	MainHandler.mainhandler_instance.sendMessage(msg);
    }
    
    /**
     * Posts msg_type 1004 with the image bytes, title and description.
     */
    public static void AddWeixinFriend(byte[] imageData, String sTitle, String sDesc){
    	Message msg = MainHandler.mainhandler_instance.obtainMessage();
    	Bundle bundle = new Bundle();
    	bundle.putInt("msg_type", 1004);
    	bundle.putByteArray("msg_image_data", imageData);
    	bundle.putString("msg_image_title", sTitle);
    	bundle.putString("msg_image_desc", sDesc);
    	msg.setData(bundle);
    	MainHandler.mainhandler_instance.sendMessage(msg);
    	
    }
    
    public static int GetAvailMemory(){
    	return QQXLHD.activity_instance.GetSysAvailMem();
    }
    
    public static String GetPhoneType()	{
			String sPhoneType = "";
			try {
				Log.i("QQXLHD_PhoneType", "Phone type got " + Build.MODEL);
				sPhoneType += Build.MODEL;
			} catch (Exception e) {
				Log.i("QQXLHD_PhoneType", "Get Phone Type Exception!"+e);
			}
			return sPhoneType;
	}

    /**
     * Reads the current editor text synchronously, unlike the show and hide calls below, which are
     * queued.
     */
    public static String getTextEditText() {
		return ViewManager.viewmanager_instance.GetTextEditContent();
	}
    /**
     * Posts msg_type 10 with the box kind, limits, placement and starting text;
     * SetTextEditInVisible posts 11. Both are queued, so a getTextEditText call made right after
     * may still see the earlier state.
     */
    public static void SetTextEditVisible(int iTextBoxType,int iMaxLength,int iMaxInteger,int x,int y,int width,int height,String sDefaultText){
    	Message msg = MainHandler.mainhandler_instance.obtainMessage();
    	Bundle bundle = new Bundle();
    	bundle.putInt("msg_type", 10);
    	bundle.putInt("msg_textboxtype", iTextBoxType);
    	bundle.putInt("msg_maxlength", iMaxLength);
    	bundle.putInt("msg_maxvalue", iMaxInteger);
    	bundle.putInt("msg_posX", x);
    	bundle.putInt("msg_posY", y);
    	bundle.putInt("msg_width", width);
    	bundle.putInt("msg_height", height);
    	bundle.putString("msg_curtext", sDefaultText);
    	msg.setData(bundle);
    	MainHandler.mainhandler_instance.sendMessage(msg);
    	
    }
    public static void SetTextEditInVisible(){
    	Message msg = MainHandler.mainhandler_instance.obtainMessage();
    	Bundle bundle = new Bundle();
    	bundle.putInt("msg_type", 11);
    	msg.setData(bundle);
    	MainHandler.mainhandler_instance.sendMessage(msg);
    	
    }
    /**
     * Music calls go straight to MusicManager.music_instance on the caller's thread, without
     * posting.
     */
    public static void PlayMusic(String sFileName,boolean bLoop){
    	MusicManager.music_instance.PlayMp3Music(sFileName, bLoop);
    	
    }
    public static void StopMusic(){
    	MusicManager.music_instance.StopCurrentMusic();
    }
    public static void PauseMusic(){
    	MusicManager.music_instance.PauseMp3Music();
    }
    public static void ResumeMusic(){
    	MusicManager.music_instance.ResumeMp3Music();
    }
    /**
     * Invokes the activity's onDestroy method directly on the calling thread.
     */
    public static void ExitGame(){
    	QQXLHD.activity_instance.onDestroy();
    }
    /**
     * startActivity throws ActivityNotFoundException when no installed app can view the parsed
     * URI.
     */
    public static void OpenUrl(String sUrl){
    	Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(sUrl)); 
    	QQXLHD.activity_instance.startActivity(i);
    	
    }
    public static void SetMusicVolume(float fVolume){
    	MusicManager.music_instance.SetVolume(fVolume);
    }
    /**
     * The token timeout is set to zero before either login path runs.
     */
    public static int WTLogin_BuildSig(String uin, byte[] bPassword,boolean bDirect,boolean bImmediately)
	{
		// A fresh container handed to the helper; its contents are never read back here, so only
		// the helper's return code reaches the caller.
		WUserSigInfo wUserSigInfo = new WUserSigInfo();
		QQXLHD.mLoginHelper.SetTkTimeOut(0L);
		// Overwritten by whichever branch runs; the only other exit is the -1 for an encoding
		// failure.
		int nLoginReturn = 1;
		String pswstr = null;
		try 
		{
			// ISO-8859-1 maps each byte 0-255 to the char of the same value, so the bytes pass
			// into the String unchanged; for example, byte 0xE9 becomes char U+00E9.
			pswstr = new String(bPassword,"ISO-8859-1");
			Log.i("QQXLHD", "uin = "+uin);
			// When the helper says a password is needed, the decoded password is sent; otherwise
			// the request goes out without one, with the app id in both id slots.
			if (QQXLHD.mLoginHelper.IsNeedLoginWithPasswd(
					uin,QQXLHD.WTLOGIN_APP_ID)) 			// 此结果表示是否进行密码登录
			{
				Log.i("QQXLHD", "BUILD SIG 1: Login with password md5!!!");
				nLoginReturn = QQXLHD.mLoginHelper.GetStWithPasswdMd5(
						uin,QQXLHD.WTLOGIN_APP_ID, pswstr,
						wUserSigInfo, 0);

			}
			else
			{
				Log.i("QQXLHD", "BUILD SIG 2: Login without password!!!Use A2 ");
				nLoginReturn = QQXLHD.mLoginHelper.GetStWithoutPasswd(
						uin,QQXLHD.WTLOGIN_APP_ID, QQXLHD.WTLOGIN_APP_ID,
						wUserSigInfo, 0);
			}
		} 
		catch (UnsupportedEncodingException e) 
		{
			Log.i("QQXLHD", "BUILD SIG error: PWD Unsupported EncodingException!!! ISO-8859-1");
			return -1;
		}
		return nLoginReturn;
	}
    
    /**
     * Always requests without a password, using a fresh WUserSigInfo each call; unlike
     * WTLogin_BuildSig, it leaves the token timeout as it was.
     */
    public static int WTLogin_BuildSigWithOutPass(String uin,boolean bDirect,boolean bImmediately){  
    	Log.i("QQXLHD", "Direct Call Login WithOut Password!!! ");
    	WUserSigInfo wUserSigInfo = new WUserSigInfo();
    	return QQXLHD.mLoginHelper.GetStWithoutPasswd(
				uin,QQXLHD.WTLOGIN_APP_ID, QQXLHD.WTLOGIN_APP_ID,
				wUserSigInfo, 0);
    	
    	
    }
    
    public static boolean WTLogin_GetUserSigAndBasicInfoByExchage(String uin){
    	WUserSigInfo wUserSigInfo = new WUserSigInfo();
    	int nLoginReturn = QQXLHD.mLoginHelper.GetStWithoutPasswd(
				uin,QQXLHD.WTLOGIN_APP_ID, QQXLHD.WTLOGIN_APP_ID,
				wUserSigInfo, 0);
    	Log.i("QQXLHD", "Now Exchage uin = "+uin+" , retCode = "+nLoginReturn);
    	// Collapses the helper's code to a boolean: 0 and -1001 both count as success, and any
    	// other code as failure.
    	if(nLoginReturn==0||nLoginReturn==-1001) return true;
    	return false;
    }
    
    /**
     * Hands back the helper's return code unchanged.
     */
    public static int WTLogin_RefreshVerifyCode(String uin){
    	return QQXLHD.mLoginHelper.RefreshPictureData(uin, 0);
    }
    
    public static int WTLogin_CheckVerifyCode(String uin,String verifyCode){
    	// getBytes() uses the platform default charset; for ASCII input each byte equals its
    	// character.
    	byte[] bverifyCode = verifyCode.getBytes();
    	WUserSigInfo wUserSigInfo = new WUserSigInfo();
    	return QQXLHD.mLoginHelper.CheckPictureAndGetSt(uin, bverifyCode, wUserSigInfo, 0);
    }
    
    /**
     * Gives null when no third-party delegate is installed in ThirdPartyAccessManger.
     */
    public static String ThirdPartyGetSid(){
    	return ThirdPartyAccessManger.getInstance().GetSid();
    }
    
    /**
     * msg_type 1003 carries the server id and role name; OnCreateNewRole sends the same two keys
     * under 1009.
     */
    public static void OpenThirdPartyChargePage(int iServerId, String sRoleName) {
    	Message msg = MainHandler.mainhandler_instance.obtainMessage();
    	Bundle bundle = new Bundle();
    	bundle.putInt("msg_type", 1003);
    	bundle.putInt("msg_login_serverid", iServerId);
    	bundle.putString("msg_role_name", sRoleName);
    	msg.setData(bundle);
    	MainHandler.mainhandler_instance.sendMessage(msg);
    	
    }
    
    public static void OnCreateNewRole(int iServerId, String sRoleName) {
    	Message msg = MainHandler.mainhandler_instance.obtainMessage();
    	Bundle bundle = new Bundle();
    	bundle.putInt("msg_type", 1009);
    	bundle.putInt("msg_login_serverid", iServerId);
    	bundle.putString("msg_role_name", sRoleName);
    	msg.setData(bundle);
    	MainHandler.mainhandler_instance.sendMessage(msg);
    	
    }
    
    /**
     * Posts a Bundle holding only msg_type 1010; OnSwitchAccount does the same with 1007.
     */
    public static void OnSelectedLoginServer() {
    	Message msg = MainHandler.mainhandler_instance.obtainMessage();
    	Bundle bundle = new Bundle();
    	bundle.putInt("msg_type", 1010);
    	msg.setData(bundle);
    	MainHandler.mainhandler_instance.sendMessage(msg);
    	
    }
    
    public static void OnSwitchAccount() {
    	Message msg = MainHandler.mainhandler_instance.obtainMessage();
    	Bundle bundle = new Bundle();
    	bundle.putInt("msg_type", 1007);
    	msg.setData(bundle);
    	MainHandler.mainhandler_instance.sendMessage(msg);
    	
    }
    
    public static void CloseWebView() {
    }
    
    /**
     * Request code 1 is what the activity's result callback receives when WebViewActivity
     * finishes.
     */
    public static void OpenWebView(String sUrl) {
    	Intent intent = new Intent();
    	intent.setClass(QQXLHD.activity_instance, WebViewActivity.class);
    	intent.putExtra("KEY_WEBVIEW_URL", sUrl);
    	QQXLHD.activity_instance.startActivityForResult(intent, 1);
    }
    
    /**
     * Posts msg_type 1002 with no payload.
     */
    public static void OpenThirdPartyLoginPage() {
		Message msg = MainHandler.mainhandler_instance.obtainMessage();
    	Bundle bundle = new Bundle();
    	bundle.putInt("msg_type", 1002);
    	msg.setData(bundle);
    	MainHandler.mainhandler_instance.sendMessage(msg);
    }
    
    /**
     * Posts msg_type 1008 with the notification title and text.
     */
    public static void showPushNotify(String sTitle, String sText) {
		Message msg = MainHandler.mainhandler_instance.obtainMessage();
    	Bundle bundle = new Bundle();
    	bundle.putInt("msg_type", 1008);
    	bundle.putString("msg_notify_title", sTitle);
    	bundle.putString("msg_notify_text", sText);
    	msg.setData(bundle);
    	MainHandler.mainhandler_instance.sendMessage(msg);
    }
    /**
     * msg_type 1005 shows the button and 1006 hides it; neither carries data.
     */
    public static void ShowThirdPartyFloatButton() {
    	Message msg = MainHandler.mainhandler_instance.obtainMessage();
    	Bundle bundle = new Bundle();
    	bundle.putInt("msg_type", 1005);
    	msg.setData(bundle);
    	MainHandler.mainhandler_instance.sendMessage(msg);
    	
	}
    
    public static void HideThirdPartyFloatButton() {
    	Message msg = MainHandler.mainhandler_instance.obtainMessage();
    	Bundle bundle = new Bundle();
    	bundle.putInt("msg_type", 1006);
    	msg.setData(bundle);
    	MainHandler.mainhandler_instance.sendMessage(msg);
    	
	}
    
    
}
