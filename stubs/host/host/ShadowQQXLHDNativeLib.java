/*
 * Robolectric runs each @Implementation method here in place of the like-named one of
 * QQXLHDNativeLib, so a test reads the engine's calls from one static list shared by every
 * instance. The shadow never empties that list, so Launch clears it itself. deepToString writes
 * byte-array arguments, such as the sign-in data, by their contents rather than by reference.
 */
package host;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native game engine (libQQXLHD), which is not rebuilt. A Robolectric shadow of
 * QQXLHDNativeLib: it skips the library load, and each native method records its name and
 * arguments, in order, in calls (and logs it). Those that return an int answer 0.
 */
@Implements(className = "com.tencent.qqxl2.sy4399.QQXLHDNativeLib")
public class ShadowQQXLHDNativeLib {
	public static final List<String> calls = new ArrayList<String>();

	static void record(String name, Object... args) {
		String call = name + Arrays.deepToString(args);
		Log.i("Engine", call);
		calls.add(call);
	}

	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected void GameStart(int width, int height) {
		record("GameStart", width, height);
	}

	@Implementation
	protected void GameRun(int timeElapsed) {
		record("GameRun", timeElapsed);
	}

	@Implementation
	protected void GameSetGameCachePath(String path) {
		record("GameSetGameCachePath", path);
	}

	@Implementation
	protected void GameSetApkPath(String path) {
		record("GameSetApkPath", path);
	}

	@Implementation
	protected void GameTouchEvent(int type, int x, int y) {
		record("GameTouchEvent", type, x, y);
	}

	@Implementation
	protected void GameStartLogin(int replacelogin) {
		record("GameStartLogin", replacelogin);
	}

	@Implementation
	protected void GamePause() {
		record("GamePause");
	}

	@Implementation
	protected void GameResume() {
		record("GameResume");
	}

	@Implementation
	protected void GameTextEditorChanged() {
		record("GameTextEditorChanged");
	}

	@Implementation
	protected void GameSetLocalFilePath(String path) {
		record("GameSetLocalFilePath", path);
	}

	@Implementation
	protected void UpdateMoneyInGame(int money) {
		record("UpdateMoneyInGame", money);
	}

	@Implementation
	protected int IsPayEnvTest() {
		record("IsPayEnvTest");
		return 0;
	}

	@Implementation
	protected int GetCurrentClientType() {
		record("GetCurrentClientType");
		return 0;
	}

	@Implementation
	protected int getChannelGetBusinessServerId() {
		record("getChannelGetBusinessServerId");
		return 0;
	}

	@Implementation
	protected void exitGameAndRestart() {
		record("exitGameAndRestart");
	}

	@Implementation
	protected void ExitGameToStart() {
		record("ExitGameToStart");
	}

	@Implementation
	protected void WtLoginSuccess(String uin, byte[] bSigA, byte[] bQuickLoginBinData,
			byte[] b64GuestPwdMd5, byte[] bSkey) {
		record("WtLoginSuccess", uin, bSigA, bQuickLoginBinData, b64GuestPwdMd5, bSkey);
	}

	@Implementation
	protected void WtLoginFailed(String uin, int ret) {
		record("WtLoginFailed", uin, ret);
	}

	@Implementation
	protected void WtLoginShowVerifyCode(byte[] capData) {
		record("WtLoginShowVerifyCode", capData);
	}

	@Implementation
	protected void OnLoginFinished(int success, String uin) {
		record("OnLoginFinished", success, uin);
	}

	@Implementation
	protected void OnLoginFinishedWithAccountName(int success, String uin, String accountName) {
		record("OnLoginFinishedWithAccountName", success, uin, accountName);
	}

	@Implementation
	protected void OnLoginFinishedWithUidText(String uidText, String levelText) {
		record("OnLoginFinishedWithUidText", uidText, levelText);
	}

	@Implementation
	protected void OnWeixinInviteReuslt(int success) {
		record("OnWeixinInviteReuslt", success);
	}

	@Implementation
	protected void resumeSound() {
		record("resumeSound");
	}

	@Implementation
	protected void stopSound() {
		record("stopSound");
	}
}
