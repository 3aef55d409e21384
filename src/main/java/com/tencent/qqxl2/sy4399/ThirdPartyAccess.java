/*
 * Base for a pluggable third-party account and payment hook. Subclasses must supply init,
 * openLoginPage, openChargePage and clean. The other hooks do nothing by default, getSid returns
 * null and the menu callbacks return false.
 */
package com.tencent.qqxl2.sy4399;

import android.view.Menu;
import android.view.MenuItem;

public abstract class ThirdPartyAccess {
	public abstract void init();
	public abstract void openLoginPage();
	public abstract void openChargePage(int iServerId, String sRoleName);
	public void onCreateNewRole(int iServerId, String sRoleName) {};
	public void onSelectedLoginServer() {};
	public void doLogout() {};
	public void showFloatButton() {};
	public void hideFloatButton() {};
	public abstract void clean();
	public String getSid() {return null;};
	public void onResume() {};
	public void onPause() {};
	public void onSwitchAccount() {};
	public void OnGameResume() {};
	
	public boolean onPrepareOptionsMenu(Menu menu) {return false;};
	public boolean onCreateOptionsMenu(Menu menu) {return false;};
	public boolean onOptionsItemSelected(MenuItem item) {return false;};
}
