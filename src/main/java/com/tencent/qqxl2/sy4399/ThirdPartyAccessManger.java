/*
 * Lazily created singleton holding at most one ThirdPartyAccess delegate. Every method forwards to
 * the delegate when one is set. Without a delegate, the void methods do nothing, GetSid returns
 * null and the menu methods return false. Callers such as the native bridge can therefore invoke
 * it whether or not a delegate was installed.
 */
package com.tencent.qqxl2.sy4399;

import android.view.Menu;
import android.view.MenuItem;

public class ThirdPartyAccessManger {
	private static ThirdPartyAccessManger mInstance = null;
	private ThirdPartyAccess thirdParty;
	
	private ThirdPartyAccessManger(){
		
	}
	
	public static ThirdPartyAccessManger getInstance(){
		if(mInstance == null){
			mInstance = new ThirdPartyAccessManger();
		}
		return mInstance;
	}
	
	public void init(ThirdPartyAccess thirdPartyAccess){
		// Replaces any earlier delegate without calling its clean; passing null makes every
		// forwarder inert.
		this.thirdParty = thirdPartyAccess;
		
		if(null != thirdParty){
			thirdParty.init();
		}
	}
	
	public void OpenLoginPage() {
		
		if(null != thirdParty){
			thirdParty.openLoginPage();
		}
	}
	
	public void OpenChargePage(int iServerId, String sRoleName) {
		if(null != thirdParty){
			thirdParty.openChargePage(iServerId, sRoleName);
		}
		
	}
	
	public void onCreateNewRole(int iServerId, String sRoleName) {
		if(null != thirdParty){
			thirdParty.onCreateNewRole(iServerId, sRoleName);
		}
		
	}
	
	public void onSelectedLoginServer() {
		if(null != thirdParty){
			thirdParty.onSelectedLoginServer();
		}
		
	}
	
	public void doLogout() {
		if(null != thirdParty){
			thirdParty.doLogout();
		}
	}
	
	public void showFloatButton() {
		if(null != thirdParty){
			thirdParty.showFloatButton();
		}
	}
	
	
	public void hideFloatButton() {
		if(null != thirdParty){
			thirdParty.hideFloatButton();
		}
	}
	
	public void clean() {
		if(null != thirdParty){
			thirdParty.clean();
		}
	}
	
	public String GetSid() {
		String sid = null;
		// null results both when no delegate is set and when the delegate keeps the base getSid.
		if(null != thirdParty){
			sid = thirdParty.getSid();
		}
		return sid;
	}
	
	public void onResume() {
		if(null != thirdParty){
			thirdParty.onResume();
		}
	}
	
	public void OnGameResume() {
		if(null != thirdParty){
			thirdParty.OnGameResume();
		}
	}
	
	public void onPause() {
		if(null != thirdParty){
			thirdParty.onPause();
		}
	}
	
	public void onSwitchAccount() {
		if(null != thirdParty){
			thirdParty.onSwitchAccount();
		}
	}
	
	public boolean onPrepareOptionsMenu(Menu menu) {
		if(null != thirdParty){
			// The delegate's answer is returned as is; the base class answers false.
			return thirdParty.onPrepareOptionsMenu(menu);
		}
		return false;
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		if(null != thirdParty){
			return thirdParty.onCreateOptionsMenu(menu);
		}
		return false;
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		if(null != thirdParty){
			return thirdParty.onOptionsItemSelected(item);
		}
		return false;
	}
}
