/*
 * Feeds encoded internal events and external messages to Dispatcher under Robolectric. It checks
 * their effects: saved preferences, posted notifications, Logger.TAG log lines and what reaches
 * the PushServer stub. Internal events travel as an encoded string inside an Intent extra, and
 * messages reach the server only while a PushBackgroundService exists.
 */
package com.tencent.xinge.core.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.tencent.xinge.common.Logger;
import com.tencent.xinge.core.msg.external.SetTagMsg;
import com.tencent.xinge.core.msg.internal.InternalEvent;
import com.tencent.xinge.core.msg.internal.MessageEvent;
import com.tencent.xinge.core.msg.internal.SaveDeviceTokenEvent;
import com.tencent.xinge.core.msg.internal.ServiceLocationEvent;
import com.tencent.xinge.core.push.PushBackgroundService;
import com.tencent.xinge.core.push.PushManager;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import stub.PushServer;

@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {
	private Application ctx;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		// received is a static list, so it is emptied to keep one test's sends out of the next
		// test's assertions.
		PushServer.received.clear();
		// Makes Log.isLoggable true for Logger.TAG at DEBUG under Robolectric.
		ShadowLog.setLoggable(Logger.TAG, Log.DEBUG);
	}

	private void dispatch(InternalEvent event) {
		// Puts the event's encoded form under InternalEvent.INTENT_KEY, where
		// dispatchInternalEvent reads it.
		Dispatcher.dispatchInternalEvent(ctx,
				new Intent().putExtra(InternalEvent.INTENT_KEY, event.encode()));
	}

	private static boolean logged(String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Logger.TAG)) {
			// Matches the whole message exactly, so a prefix or extra text does not count.
			if (item.msg.equals(msg)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void internalEventsAreRoutedByType() {
		ServiceLocationEvent location = new ServiceLocationEvent();
		location.location = "here";
		dispatch(location);
		MessageEvent message = new MessageEvent();
		message.title = "Title";
		message.content = "Content";
		dispatch(message);
		SaveDeviceTokenEvent token = new SaveDeviceTokenEvent();
		token.dt = "dt";
		token.imei = "imei";
		token.mac = "mac";
		token.aid = "aid";
		dispatch(token);
		// Type 100 must pass without the invalid-type log line, while type 42 must produce it.
		dispatch(new InternalEvent(100));
		dispatch(new InternalEvent(42));
		// An intent with no event extra must not throw, since the test goes on after it.
		Dispatcher.dispatchInternalEvent(ctx, new Intent());
		// No PushBackgroundService exists in this test, so this type-1 event must not reach
		// PushServer.
		dispatch(new InternalEvent(1));

		SharedPreferences prefs = ctx.getSharedPreferences(PushManager.PREFS_NAME,
				Context.MODE_PRIVATE);
		assertEquals("here", prefs.getString("service_location", null));
		assertEquals(Arrays.asList("dt", "imei", "mac", "aid"), Arrays.asList(
				prefs.getString("dt", null), prefs.getString("imei", null),
				prefs.getString("mac", null), prefs.getString("aid", null)));
		Notification notification = shadowOf((NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Content", notification.extras.getString(Notification.EXTRA_TEXT));
		assertTrue(logged("Invalid type:42"));
		assertTrue(!logged("Invalid type:100"));
		assertTrue(logged("XPush Service has stoped."));
		assertTrue(PushServer.received.isEmpty());
		// Only the MessageEvent posts a notification, and none of the other events may add one.
		assertEquals(1, shadowOf((NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
	}

	@Test
	public void runningServiceTakesServiceEventsAndExternalMessages() throws Exception {
		SetTagMsg tag = new SetTagMsg("p.q", null, "key");
		// This is sent before the service is created, and the final list holds the tag only once,
		// so this copy is dropped rather than kept for later.
		Dispatcher.dispatchExternalMsg(tag);
		assertTrue(PushServer.received.isEmpty());
		ServiceController<PushBackgroundService> service = Robolectric
				.buildService(PushBackgroundService.class).create();
		Dispatcher.dispatchExternalMsg(tag);
		dispatch(new InternalEvent(1));
		service.destroy();
		// After destroy, the type-2 event must not reach the server.
		dispatch(new InternalEvent(2));
		assertEquals(Arrays.asList(tag.encode(), "{\"type\":1}"), PushServer.received);
	}
}
