/*
 * Drives the channel's sign-in, charge, default hooks and Weixin invite through the engine's
 * native entry points, then checks the engine calls recorded in calls. Each request is posted to
 * the main looper, so Launch.idle must run before its effects can be checked.
 */
package com.tencent.qqxl2.sy4399;

import static host.ShadowQQXLHDNativeLib.calls;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.ChannelSdk;
import stub.WeixinShare;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
	/** Answers the channel's sign-in dialog with the name and the button. */
	private static void signIn(String name, int button) {
		// The sign-in dialog is the latest AlertDialog, and its view is the name field.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(button).performClick();
		Launch.idle();
	}

	@Test
	public void signInReachesEngineGivesSessionAndSwitchSignsOut() {
		Launch.game();
		assertNull(QQXLHDNativeLib.ThirdPartyGetSid());
		QQXLHDNativeLib.OpenThirdPartyLoginPage();
		Launch.idle();
		signIn("alice", AlertDialog.BUTTON_POSITIVE);
		assertEquals("OnLoginFinishedWithAccountName[1, "
				+ ("alice".hashCode() & 0x7FFFFFFF) + ", alice]", calls.get(0));
		assertNotNull(QQXLHDNativeLib.ThirdPartyGetSid());
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		// Switching signs out and opens a new sign-in dialog; the test checks this by the session
		// turning null and the latest dialog changing.
		QQXLHDNativeLib.OnSwitchAccount();
		Launch.idle();
		assertNull(QQXLHDNativeLib.ThirdPartyGetSid());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() != first);
	}

	@Test
	public void emptyNameAndCancelFailTheSignIn() {
		Launch.game();
		QQXLHDNativeLib.OpenThirdPartyLoginPage();
		Launch.idle();
		// A blank name fails even with OK, and the failure is reported as 0 with an empty uid and
		// name.
		signIn(" ", AlertDialog.BUTTON_POSITIVE);
		QQXLHDNativeLib.OpenThirdPartyLoginPage();
		Launch.idle();
		signIn("bob", AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("OnLoginFinishedWithAccountName[0, , ]",
				"OnLoginFinishedWithAccountName[0, , ]"), calls);
		assertNull(QQXLHDNativeLib.ThirdPartyGetSid());
	}

	@Test
	public void chargeCreditsOnlyWhatIsPaid() {
		Launch.game();
		QQXLHDNativeLib.OpenThirdPartyChargePage(1, "role");
		Launch.idle();
		// Without a test payment the amount is not above zero, so FTNNAccess makes no engine call.
		assertTrue(calls.isEmpty());
		ChannelSdk.setTestPayment(60);
		QQXLHDNativeLib.OpenThirdPartyChargePage(1, "role");
		Launch.idle();
		assertEquals(Arrays.asList("UpdateMoneyInGame[60]"), calls);
	}

	@Test
	public void hooksAndMenusKeepTheDefaults() {
		QQXLHD activity = Launch.game();
		QQXLHDNativeLib.ShowThirdPartyFloatButton();
		QQXLHDNativeLib.HideThirdPartyFloatButton();
		QQXLHDNativeLib.OnCreateNewRole(1, "role");
		QQXLHDNativeLib.OnSelectedLoginServer();
		Launch.idle();
		// FTNNAccess overrides none of these hooks, so they must neither call the engine nor open
		// a dialog.
		assertTrue(calls.isEmpty());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(activity.onCreateOptionsMenu(null));
		assertFalse(activity.onPrepareOptionsMenu(null));
		assertFalse(activity.onOptionsItemSelected(null));
	}

	@Test
	public void weixinInviteSendsImageTitleAndTextAndAnswersEngine() {
		Launch.game();
		WeixinShare.sent.clear();
		QQXLHDNativeLib.AddWeixinFriend(new byte[] { 1, 2 }, "title", "text");
		// An empty image is not sent: only the first invite reaches sent, and the engine hears 1
		// and then 0.
		QQXLHDNativeLib.AddWeixinFriend(new byte[0], "title", "text");
		Launch.idle();
		assertArrayEquals(new Object[] { "YOUR_WEIXIN_APP_ID", new byte[] { 1, 2 }, "title",
				"text" }, WeixinShare.sent.get(0));
		assertEquals(1, WeixinShare.sent.size());
		assertEquals(Arrays.asList("OnWeixinInviteReuslt[1]", "OnWeixinInviteReuslt[0]"), calls);
	}
}
