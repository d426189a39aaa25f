/*
 * Makes the Lenovo class usable through the ThirdSDK interface as a payment-only channel. init
 * reads the "lenovo" section of the configuration map and passes its app ID and key to
 * Lenovo.init. pay hands each order to Lenovo.thirdSDKPay. The login, switch, exit and
 * activity-result hooks do nothing, and the flags report payment support only.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.content.Intent;

import com.alritra.gamecenter.android.third.Lenovo;
import com.alritra.gamesdk.api.AlriTra.LoginListener;
import com.alritra.gamesdk.util.AlriTraResponse;

import java.util.HashMap;

public class LenovoSDK implements ThirdSDK {
	private Activity _act = null;
	private HashMap<String, HashMap<String, String>> _map = new HashMap<String, HashMap<String, String>>();
	private String sdkName = "lenovo";

	@Override
	public void init(Activity act,
			HashMap<String, HashMap<String, String>> map, LoginListener listener) {
		_map = map;
		// If the map has no "lenovo" section, this returns null and the next line throws
		// NullPointerException. A section that lacks a key passes null for that value instead.
		HashMap<String, String> lenovoMap = _map.get("lenovo");
		// The second argument is always the literal 0; what it means is decided inside
		// Lenovo.init.
		Lenovo.init(act, 0, lenovoMap.get("lenovo_appID"),
				lenovoMap.get("lenovo_appKey"));

	}

	@Override
	public void login(LoginListener listener) {
	}

	@Override
	public String getName() {
		return sdkName;
	}

	@Override
	public void setName(String name) {

		sdkName = name;

	}

	@Override
	public boolean isLogin() {
		return false;
	}

	/**
	 * isPay returns true while isLogin returns false, which reports this adapter as taking
	 * payments but not accounts.
	 */
	@Override
	public boolean isPay() {
		return true;
	}

	@Override
	public boolean isSwitchAccount() {
		return false;
	}

	@Override
	public void pay(AlriTraResponse tyr) {
		Lenovo.thirdSDKPay(tyr);

	}

	@Override
	public void login() {
	}

	@Override
	public void thirdActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void exitGame() {
	}

	@Override
	public void switchLogin(LoginListener listener) {
	}

	@Override
	public boolean isActivityResult() {
		return false;
	}

	@Override
	public void registerLogin(LoginListener listener) {
		
	}

	@Override
	public void extendInterface(String strExtend) {

	}

}
