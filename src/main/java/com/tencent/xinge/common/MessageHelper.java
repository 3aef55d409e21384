/*
 * Turns a decoded MessageEvent into a status-bar notification.
 */
package com.tencent.xinge.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.tencent.xinge.core.msg.internal.MessageEvent;

public class MessageHelper {
	/**
	 * Shows the pushed message as a status-bar notification.
	 */
	public static void handleReceiveMessage(Context ctx, MessageEvent event) {
		// The tag is title plus content and the id is 0, so an identical message replaces its
		// earlier notification, while different messages stack.
		Notification notification = new Notification.Builder(ctx)
				.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(event.title)
				.setContentText(event.content).build();
		((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).notify(
				event.title + event.content, 0, notification);
	}
}
