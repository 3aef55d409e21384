/*
 * Drives the game's sign-in calls on QQXLHDNativeLib against the WtloginHelper stub, then checks
 * the engine call that ShadowQQXLHDNativeLib recorded last. Requests only answer pending, so each
 * check first idles the main looper through last() to deliver the listener's result.
 */
package com.tencent.qqxl2.sy4399;

import static host.ShadowQQXLHDNativeLib.calls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import java.util.Arrays;

import oicq.wlogin_sdk.request.WUserSigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WtLoginTest {
	/**
	 * The expected success record: the account, then four signature arrays that WtloginHelper
	 * builds from 12345, printed by Arrays.deepToString.
	 */
	private static final String SUCCESS = "WtLoginSuccess[12345, [118, 107, 101, 121, 49, 50, "
			+ "51, 52, 53], [97, 56, 49, 50, 51, 52, 53], [115, 116, 49, 50, 51, 52, 53], "
			+ "[115, 107, 101, 121, 49, 50, 51, 52, 53]]";

	private static String last() {
		Launch.idle();
		return calls.get(calls.size() - 1);
	}

	@Test
	public void passwordSignInReachesEngineWithSignatures() {
		Launch.game();
		// -1001 is the pending answer, and the result arrives only when last() idles the looper.
		assertEquals(-1001, QQXLHDNativeLib.WTLogin_BuildSig("12345", "pw".getBytes(), true, true));
		assertEquals(SUCCESS, last());
	}

	@Test
	public void failedSignInReportsAndClearsStoredSignIn() {
		Launch.game();
		QQXLHDNativeLib.WTLogin_BuildSig("abc", "pw".getBytes(), true, true);
		assertEquals("WtLoginFailed[account must be digits, 1]", last());
		QQXLHDNativeLib.WTLogin_BuildSig("12345", "pw".getBytes(), true, true);
		last();
		assertFalse(QQXLHD.mLoginHelper.IsNeedLoginWithPasswd("12345", QQXLHD.WTLOGIN_APP_ID));
		QQXLHD.mLoginHelper.GetStWithPasswdMd5("12345", QQXLHD.WTLOGIN_APP_ID, "",
				new WUserSigInfo(), 0);
		assertEquals("WtLoginFailed[empty password, 1]", last());
		// WtloginHelper drops an account only in ClearUserLoginData, so this shows that the
		// failure handling called it.
		assertTrue(QQXLHD.mLoginHelper.IsNeedLoginWithPasswd("12345", QQXLHD.WTLOGIN_APP_ID));
	}

	@Test
	public void signInWithoutPasswordNeedsTheStoredSignIn() {
		Launch.game();
		assertTrue(QQXLHDNativeLib.WTLogin_GetUserSigAndBasicInfoByExchage("12345"));
		assertEquals("WtLoginFailed[no stored sign-in for this account, 1]", last());
		QQXLHDNativeLib.WTLogin_BuildSig("12345", "pw".getBytes(), true, true);
		last();
		QQXLHDNativeLib.WTLogin_BuildSigWithOutPass("12345", true, true);
		assertEquals(SUCCESS, last());
		// An empty password still signs in, so this call takes the stored sign-in route, because
		// the password request refuses an empty password.
		QQXLHDNativeLib.WTLogin_BuildSig("12345", new byte[0], true, true);
		assertEquals(SUCCESS, last());
	}

	@Test
	public void pictureCodeShowsThenWrongCodeShowsAgainAndRightCodeSignsIn() {
		Launch.game();
		QQXLHDNativeLib.WTLogin_RefreshVerifyCode("12345");
		String code = new String(QQXLHD.mLoginHelper.GetPictureData("12345"));
		String shown = "WtLoginShowVerifyCode[" + Arrays.toString(code.getBytes()) + "]";
		assertEquals(shown, last());
		// Appending 0 gives five digits, which never match the four-digit %04d code; for example,
		// 7 becomes 0007.
		QQXLHDNativeLib.WTLogin_CheckVerifyCode("12345", code + "0");
		assertEquals(shown, last());
		QQXLHDNativeLib.WTLogin_CheckVerifyCode("12345", code);
		assertEquals(SUCCESS, last());
	}
}
