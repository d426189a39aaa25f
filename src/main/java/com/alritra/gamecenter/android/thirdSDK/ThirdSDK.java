/*
 * Sets out what every channel adapter provides: setup from an activity, a sectioned configuration
 * map and a login listener, then login, account switching, payment, exit, activity-result and
 * free-form extension calls. The boolean flags let callers ask which of these operations an
 * adapter actually handles.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.content.Intent;

import com.alritra.gamesdk.api.AlriTra.LoginListener;
import com.alritra.gamesdk.util.AlriTraResponse;

import java.util.HashMap;

public interface ThirdSDK {

	/**
	 * The outer key is a section name and the inner map holds that section's string settings.
	 * UUSDK, for example, reads "uu_appKey" from map.get("uu").
	 */
	void init(Activity act, HashMap<String, HashMap<String, String>> map,
			LoginListener listener);

	void login(LoginListener listener);

	void login();

	String getName();

	void setName(String name);

	boolean isLogin();

	boolean isPay();

	boolean isSwitchAccount();

	void pay(AlriTraResponse tyr);

	void thirdActivityResult(int requestCode, int resultCode, Intent data);

	void exitGame();

	void switchLogin(LoginListener listener);

	boolean isActivityResult();

	void registerLogin(LoginListener listener);

	void extendInterface(String strExtend);
}
