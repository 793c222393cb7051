/*
 * User side of the UC channel. login, logout, exit, role reporting, init and destroy all delegate
 * to the UCSDK singleton, which reports outcomes through VelriRelCallbackManager instead of return
 * values. init must come first because it registers UCSDK's event receiver, and onDestroy
 * unregisters it. The remaining feature methods return fixed flags and have empty bodies.
 */
package com.velrirel.uc;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.velrirel.VelriRelData;
import com.velrirel.user.VelriRelUserBase;

public class VelriRelUser extends VelriRelUserBase {
	
	@Override
	public void init() {

		// The channel extras must include a numeric app_id, or UCSDK.init throws.
		UCSDK.getInstance().init(getExtrasParams());
	}

	@Override
	public void applicationOnCreate(Context context) {
		
	}

	@Override
	public void login() {
		UCSDK.getInstance().login();
	}

	@Override
	public int getLogoutType(){
		// A fixed code, not taken from UCSDK the way getExitType is.
		return 1302;
	}
	
	@Override
	public void logout() {
		UCSDK.getInstance().logout();
	}
	
	@Override
	public int getExitType() {
		return UCSDK.getInstance().getExitType();
	}
	@Override
	public void exit() {
		UCSDK.getInstance().exit();
	}

	@Override
	public void reportRoleData(VelriRelData data) {
		UCSDK.getInstance().submit(data);
	}

	/**
	 * Empty because UCSDK sends the version-check result itself after init succeeds.
	 */
	@Override
	public void checkVersion() {
	}
	
	@Override
	public boolean hasToolBar() {
		return true;
	}
	
	@Override
	public void showToolBar() {
	}

	@Override
	public void hideToolBar() {
	}

	@Override
	public boolean hasService() {
		return false;
	}
	@Override
	public void openService() {
	}

	@Override
	public boolean hasForum() {
		return false;
	}

	@Override
	public void openForum() {
	}
	
	@Override
	public boolean hasCenter() {
		return false;
	}
	@Override
	public void openCenter() {
		
	}
	
	@Override
	public void onCreate() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
		// After this, UCSDK no longer receives SDK events, though the singleton itself remains.
		UCSDK.getInstance().destroy();
	}

	@Override
	public void onRestart() {

	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}
}
