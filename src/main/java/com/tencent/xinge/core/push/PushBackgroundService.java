/*
 * Android Service that records its running instance in a static field so other code can reach it
 * without binding. onCreate sets the field and onDestroy clears it, so getInstance gives null
 * outside the service's lifetime.
 */
package com.tencent.xinge.core.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.xinge.common.Logger;
import com.tencent.xinge.core.msg.external.ExternalMsg;
import com.tencent.xinge.core.msg.internal.InternalEvent;

import org.json.JSONException;

import stub.PushServer;

/**
 * The push service. It is self-hosted while its instance runs in this process, and hands each
 * message, encoded, to the push connection.
 */
public class PushBackgroundService extends Service {
	private static PushBackgroundService instance = null;

	public static boolean isBackgroundServiceSelfHosted() {
		return instance != null;
	}

	public static PushBackgroundService getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	@Override
	public void onDestroy() {
		instance = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound; other code reaches it only through the
		// static instance.
		return null;
	}

	public void handleExternalMsg(ExternalMsg msg) {
		try {
			PushServer.send(msg.encode());
		} catch (JSONException e) {
			Logger.e("Encode external msg failed: " + e);
		}
	}

	public void handleInternalMsg(InternalEvent msg) {
		PushServer.send(msg.encode());
	}
}
