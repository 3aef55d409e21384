/*
 * Checks what the engine's native entry points show over the game: the exit dialog on the back
 * key, and the edit box with its kinds, limits and change calls. It also covers push notifications
 * and URL and web-view launches, and checks that QQ payment and an unknown message code make no
 * engine calls. Requests go through MainHandler on the main looper, so Launch.idle runs before
 * each check.
 */
package com.tencent.qqxl2.sy4399;

import static host.ShadowQQXLHDNativeLib.calls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ViewManagerTest {
	private static EditText showEdit(QQXLHD activity, int type, int maxLength, int maxValue,
			String text) {
		QQXLHDNativeLib.SetTextEditVisible(type, maxLength, maxValue, 5, 6, 200, 40, text);
		Launch.idle();
		ViewGroup layout = (ViewGroup) activity.GetGameView().getParent();
		// ShowTextEdit adds the box last to the game view's parent layout, so the last child is
		// the new box.
		return (EditText) layout.getChildAt(layout.getChildCount() - 1);
	}

	private static KeyEvent back(int repeat) {
		// repeat is the key's repeat count: 0 is a first press and 1 is a held key.
		return new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, repeat);
	}

	@Test
	public void backKeyAsksToExitAndConfirmEndsTheGame() {
		QQXLHD splash = Robolectric.buildActivity(QQXLHD.class).setup().get();
		// During the splash the back key is not handled and no dialog opens.
		assertFalse(splash.onKeyDown(KeyEvent.KEYCODE_BACK, back(0)));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		QQXLHD activity = Launch.game();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back(0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Launch.idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitDialogCancelAndRepeatedBackKeyLetTheGameGoOn() {
		QQXLHD activity = Launch.game();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back(0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Launch.idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		// A repeated back key is consumed without opening a new dialog, so the latest dialog is
		// still the one that was cancelled.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back(1)));
		assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void editBoxShowsTellsEngineOfChangesAndHides() {
		QQXLHD activity = Launch.game();
		EditText edit = showEdit(activity, TEXT_BOX_TYPE.TEXT_BOX_ALL, 10, 0, "hi");
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) edit.getLayoutParams();
		// Position and size pass straight from the engine request, (5, 6, 200, 40), into the
		// layout params.
		assertEquals(Arrays.asList(5, 6, 200, 40), Arrays.asList(params.leftMargin,
				params.topMargin, params.width, params.height));
		assertEquals(InputType.TYPE_CLASS_TEXT, edit.getInputType());
		assertTrue(edit.hasFocus());
		edit.append("!");
		// append runs the watcher once, so exactly one GameTextEditorChanged is recorded.
		assertEquals(Arrays.asList("GameTextEditorChanged[]"), calls);
		assertEquals("hi!", QQXLHDNativeLib.getTextEditText());
		QQXLHDNativeLib.SetTextEditInVisible();
		Launch.idle();
		assertNull(edit.getParent());
	}

	@Test
	public void editBoxKeepsItsKindLengthAndMaximum() {
		QQXLHD activity = Launch.game();
		EditText number = showEdit(activity, TEXT_BOX_TYPE.TEXT_BOX_NUMBER, 5, 100, "");
		assertEquals(InputType.TYPE_CLASS_NUMBER, number.getInputType());
		number.setText("250");
		// 250 is over the maximum of 100, so the watcher sets the box to 100; 99 is kept as typed.
		assertEquals("100", QQXLHDNativeLib.getTextEditText());
		number.setText("99");
		assertEquals("99", QQXLHDNativeLib.getTextEditText());
		EditText text = showEdit(activity, TEXT_BOX_TYPE.TEXT_BOX_ALL, 3, 0, "abcdef");
		// Showing a new box removes the number box from the layout.
		assertNull(number.getParent());
		assertEquals("abc", text.getText().toString());
		EditText password = showEdit(activity, TEXT_BOX_TYPE.TEXT_BOX_PASSWORD, 8, 0, "");
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
				password.getInputType());
	}

	@Test
	public void pushNotifyPostsStatusBarNotification() {
		QQXLHD activity = Launch.game();
		QQXLHDNativeLib.showPushNotify("Title", "Text");
		Launch.idle();
		Notification notification = shadowOf((NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		// Title and text are read back from the extras that the notification builder filled.
		assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Text", notification.extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void urlsOpenInViewIntentAndWebViewActivity() {
		QQXLHD activity = Launch.game();
		QQXLHDNativeLib.OpenUrl("http://localhost/a");
		// OpenUrl starts an ACTION_VIEW intent for the URL, while OpenWebView starts
		// WebViewActivity with the URL as an extra; the test builds that activity from the
		// captured intent.
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://localhost/a"), view.getData());
		QQXLHDNativeLib.OpenWebView("http://localhost/b");
		Intent web = shadowOf(activity).getNextStartedActivity();
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
		WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content))
				.getChildAt(0);
		// The shadow WebView records the last URL passed to loadUrl.
		assertEquals("http://localhost/b", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void qqPayAndUnknownMessagesDoNothing() {
		Launch.game();
		// Neither QQPay nor message code 12345, which matches no case in MainHandler, may record
		// an engine call.
		QQXLHDNativeLib.QQPay("uid", "vkey", "1", "pf");
		Message msg = MainHandler.mainhandler_instance.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putInt("msg_type", 12345);
		msg.setData(bundle);
		MainHandler.mainhandler_instance.sendMessage(msg);
		Launch.idle();
		assertTrue(calls.isEmpty());
	}
}
