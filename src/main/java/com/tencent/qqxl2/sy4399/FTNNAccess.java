/*
 * Connects the engine to the channel's ChannelSdk. init builds the SDK on the main activity, and
 * the sign-in and payment callbacks pass their results to QQXLHDNativeLib. init must run before
 * any other method here, because each of them uses m_sdk.
 */
package com.tencent.qqxl2.sy4399;

import stub.ChannelSdk;

/**
 * The channel's integration: its sign-in and payment pages, whose results reach the engine. The
 * hooks it does not override keep ThirdPartyAccess's defaults.
 */
public class FTNNAccess extends ThirdPartyAccess {
	private ChannelSdk m_sdk;

	@Override
	public void init() {
		m_sdk = new ChannelSdk(QQXLHD.activity_instance);
	}

	@Override
	public void openLoginPage() {
		m_sdk.login(new ChannelSdk.LoginListener() {
			public void onLoginFinished(boolean success, String uid, String accountName) {
				// The engine takes the sign-in result as 1 for success and 0 for failure.
				QQXLHDNativeLib.lib_instance.OnLoginFinishedWithAccountName(success ? 1 : 0, uid,
						accountName);
			}
		});
	}

	/**
	 * Only a paid amount is credited in the game.
	 */
	@Override
	public void openChargePage(int iServerId, String sRoleName) {
		m_sdk.pay(iServerId, sRoleName, new ChannelSdk.PayListener() {
			public void onPayFinished(int amount) {
				if (amount > 0) {
					QQXLHDNativeLib.lib_instance.UpdateMoneyInGame(amount);
				}
			}
		});
	}

	@Override
	public void clean() {
		m_sdk.logout();
	}

	@Override
	public String getSid() {
		return m_sdk.getSessionId();
	}

	@Override
	public void onSwitchAccount() {
		// Signing out first clears the session, so getSid gives no id until the new sign-in
		// completes.
		m_sdk.logout();
		openLoginPage();
	}
}
