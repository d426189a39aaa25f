/*
 * Connects the UU class to the ThirdSDK interface as a payment-only channel. init takes four
 * settings from the "uu" section of the configuration map and passes them to UU.init. pay hands
 * each order to UU.thirdSDKPay, and exitGame calls UU.exitGame. The login and switch hooks are
 * empty.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.content.Intent;

import com.alritra.gamecenter.android.third.UU;
import com.alritra.gamesdk.api.AlriTra.LoginListener;
import com.alritra.gamesdk.util.AlriTraResponse;

import java.util.HashMap;

public class UUSDK implements ThirdSDK {
	private String sdkName = "uu.msg";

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
		// If the "uu" section is missing, this is null and the next line throws
		// NullPointerException. A missing key inside the section only passes a null value on.
		HashMap<String, String> uuMap = map.get("uu");
		String appKey = uuMap.get("uu_appKey");
		String channel = uuMap.get("uu_channel");
		String secretKey = uuMap.get("uu_secretKey");
		String callbackUrl = uuMap.get("uu_callbackUrl");
		// Arguments go in a fixed order: app key, channel, secret key, then callback URL. Swapping
		// the lookups above would pass values to the wrong parameters.
		UU.init(act, appKey, channel, secretKey, callbackUrl);
	}

	@Override
	public void pay(AlriTraResponse tyr) {

		UU.thirdSDKPay(tyr);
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

		this.sdkName = name;

	}

	@Override
	public void thirdActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void exitGame() {
		// This forwards exit even though isLogin is false; exit handling does not depend on the
		// login flag.
		UU.exitGame();
	}

	@Override
	public void extendInterface(String strExtend) {

	}

}
