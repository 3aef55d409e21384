/*
 * Turns each posted Message into a UI or channel action, where msg_type picks the case and the
 * other bundle keys carry its arguments. Text-box requests go to ViewManager; sign-in, charge,
 * float-button, account and role hooks go to ThirdPartyAccessManger; QQ payment and the Weixin
 * result go to the QQXLHD activity. ViewManager and QQXLHD must have published their static
 * instances before a matching message arrives.
 */
package com.tencent.qqxl2.sy4399;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import stub.WeixinShare;

/**
 * Runs on the main looper the requests that QQXLHDNativeLib posts from the engine. The constructor
 * publishes the handler through mainhandler_instance; msg_type in the bundle chooses the action.
 */
class MainHandler extends Handler {
	public static MainHandler mainhandler_instance = null;

	MainHandler(Looper looper) {
		super(looper);
		// Setting the field on construction means the most recently built handler replaces any
		// earlier one for everyone who reads the static field.
		mainhandler_instance = this;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		ThirdPartyAccessManger thirdParty = ThirdPartyAccessManger.getInstance();
		// A bundle with no msg_type reads as 0 and, like any unknown code, falls to default and
		// does nothing.
		switch (bundle.getInt("msg_type")) {
		case 10:
			ViewManager.viewmanager_instance.ShowTextEdit(bundle.getInt("msg_textboxtype"),
					bundle.getInt("msg_maxlength"), bundle.getInt("msg_maxvalue"),
					bundle.getInt("msg_posX"), bundle.getInt("msg_posY"),
					bundle.getInt("msg_width"), bundle.getInt("msg_height"),
					bundle.getString("msg_curtext"));
			break;
		case 11:
			ViewManager.viewmanager_instance.HideTextEdit();
			break;
		case 1001:
			QQXLHD.activity_instance.QQPay(bundle.getString("uid"), bundle.getString("vkey"),
					bundle.getString("zoneid"), bundle.getString("pfid"));
			break;
		case 1002:
			thirdParty.OpenLoginPage();
			break;
		case 1003:
			thirdParty.OpenChargePage(bundle.getInt("msg_login_serverid"),
					bundle.getString("msg_role_name"));
			break;
		case 1004:
			boolean sent = WeixinShare.sendInvite(QQXLHDApp.getSelf().getWeixinAppId(),
					bundle.getByteArray("msg_image_data"), bundle.getString("msg_image_title"),
					bundle.getString("msg_image_desc"));
			// The engine is told 1 when sendInvite reported success and 0 otherwise.
			QQXLHD.activity_instance.OnWeixinInviteReuslt(sent ? 1 : 0);
			break;
		case 1005:
			thirdParty.showFloatButton();
			break;
		case 1006:
			thirdParty.hideFloatButton();
			break;
		case 1007:
			thirdParty.onSwitchAccount();
			break;
		case 1008:
			// The fixed id 1008 means each new notification replaces the one already shown instead
			// of stacking beside it.
			Notification notification = new Notification.Builder(QQXLHD.activity_instance)
					.setSmallIcon(android.R.drawable.stat_notify_chat)
					.setContentTitle(bundle.getString("msg_notify_title"))
					.setContentText(bundle.getString("msg_notify_text")).build();
			((NotificationManager) QQXLHD.activity_instance
					.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1008, notification);
			break;
		case 1009:
			thirdParty.onCreateNewRole(bundle.getInt("msg_login_serverid"),
					bundle.getString("msg_role_name"));
			break;
		case 1010:
			thirdParty.onSelectedLoginServer();
			break;
		default:
			break;
		}
	}
}
