/*
 * Routes push messages and events to their handlers. External messages go only to the background
 * service instance, and only when it is self-hosted. Internal events are first decoded from an
 * Intent and then switched on their numeric type. Each type either goes to the service, is handled
 * in place by saving data through the given Context, or is dropped.
 */
package com.tencent.xinge.core.dispatcher;

import android.content.Context;
import android.content.Intent;

import com.tencent.xinge.common.Logger;
import com.tencent.xinge.common.MessageHelper;
import com.tencent.xinge.core.msg.external.ExternalMsg;
import com.tencent.xinge.core.msg.internal.InternalEvent;
import com.tencent.xinge.core.msg.internal.MessageEvent;
import com.tencent.xinge.core.msg.internal.SaveDeviceTokenEvent;
import com.tencent.xinge.core.msg.internal.ServiceLocationEvent;
import com.tencent.xinge.core.push.DeviceToken;
import com.tencent.xinge.core.push.PushBackgroundService;
import com.tencent.xinge.core.push.PushManager;

public class Dispatcher {
	
	public static void dispatchExternalMsg(ExternalMsg msg) {
		if (Logger.isDebugEnable()) {
			Logger.d("Dispatch external msg:" + msg.getClass().getName());
		}
		
		// When the service is not self-hosted, the message is dropped silently, even in debug
		// mode.
		if (PushBackgroundService.isBackgroundServiceSelfHosted()) {
			PushBackgroundService.getInstance().handleExternalMsg(msg);
		}  
	}
	
	public static void dispatchInternalEvent(Context ctx, Intent intent) {
		// An Intent that does not decode to an event yields null and is ignored.
		InternalEvent msg = InternalEvent.fromIntent(intent);
		if (msg != null) {
			dispatchInternalEvent(ctx, msg);
		}
	}
	
	private static void dispatchInternalEvent(Context ctx, InternalEvent msg) {
		
		if (Logger.isDebugEnable()) {
			Logger.d("Dispatch internal event:" + msg.getClass().getName() + ", event:" + msg.encode());
		}
		
		// The hosting state is read once, before the switch, so every service-bound type in this
		// call sees the same value.
		boolean selfServiceHosted = PushBackgroundService.isBackgroundServiceSelfHosted();

		switch (msg.getType()) {
		case 1:
		case 2:
		case 5:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
			// If the service is not hosted, the event is lost, and the warning is logged only when
			// debug logging is on.
			if (selfServiceHosted) {
				PushBackgroundService.getInstance().handleInternalMsg(msg);
			} else {
				if (Logger.isDebugEnable()) {
					Logger.w("XPush Service has stoped.");
				} 		
			}
			break;
		case 4:
			// The cast assumes fromIntent returned a MessageEvent for type 4; any other subtype
			// throws ClassCastException.
			MessageEvent event = (MessageEvent)msg;
			MessageHelper.handleReceiveMessage(ctx, event);
			break;
		case 3:
			ServiceLocationEvent sle = (ServiceLocationEvent)msg;
			PushManager.savePushServiceLoaction(ctx, sle.location);
			break;
		// Type 100 is accepted and ignored, unlike unknown types, which fall to the error log
		// below.
		case 100:
			break;
		case 6:
			SaveDeviceTokenEvent sdte = (SaveDeviceTokenEvent)msg;
			// A token is built from the event's fields and then persisted, so the saved value
			// reflects this event only.
			DeviceToken dt = DeviceToken.getInstance(sdte.dt, sdte.imei, sdte.mac, sdte.aid);
			DeviceToken.saveToPrefernce(ctx, dt);
			break;
		default:
			if (Logger.isDebugEnable()) {
				Logger.e("Invalid type:" + msg.getType());
			}
			break;
		}
	}
}
