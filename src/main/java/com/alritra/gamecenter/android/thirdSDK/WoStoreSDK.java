/*
 * Connects the WoStore class to the ThirdSDK interface as a payment-only channel. init reads eight
 * settings from the "woStore" section of the configuration map and passes them to WoStore.init.
 * pay hands each order to WoStore.thirdSDKPay, and exitGame calls WoStore.exit. The login and
 * switch hooks are empty.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.content.Intent;

import com.alritra.gamecenter.android.third.WoStore;
import com.alritra.gamesdk.api.AlriTra.LoginListener;
import com.alritra.gamesdk.util.AlriTraResponse;

import java.util.HashMap;

public class WoStoreSDK implements ThirdSDK {
	private String sdkName = "liantong.wo";

	@Override
	public boolean isLogin() {
		return false;
	}

	@Override
	public boolean isSwitchAccount() {
		return false;
	}

	@Override
	public boolean isPay() {
		return true;
	}

	@Override
	public boolean isActivityResult() {
		return false;
	}

	@Override
	public void init(Activity act,
			HashMap<String, HashMap<String, String>> map, LoginListener listener) {
		// If the "woStore" section is missing, this is null and the next line throws
		// NullPointerException.
		HashMap<String, String> _map = map.get("woStore");
		// The eight values are passed in a fixed order: app ID, cp code, cp ID, company,
		// telephone, game name, channel ID, then URL. A key absent from the section passes null in
		// its place.
		WoStore.init(act, _map.get("woStore_appID"), _map.get("woStore_cpCode"),
				_map.get("woStore_cpId"), _map.get("woStore_company"),
				_map.get("woStore_telephone"), _map.get("woStore_gameName"),
				_map.get("woStore_channelId"), _map.get("woStore_URL"));

	}

	@Override
	public void pay(AlriTraResponse tyr) {
		WoStore.thirdSDKPay(tyr);
	}

	@Override
	public void login(LoginListener listener) {

	}

	@Override
	public void login() {

	}

	@Override
	public void switchLogin(LoginListener listener) {

	}

	@Override
	public void registerLogin(LoginListener listener) {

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
	public void thirdActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void exitGame() {
		// Exit is forwarded even though isLogin is false.
		WoStore.exit();
	}

	@Override
	public void extendInterface(String strExtend) {

	}

}
