/*
 * Connects the Qihoo class to the ThirdSDK interface as a channel for login, account switching and
 * exit, with no payment. init stores the activity and listener and passes them to Qihoo.init.
 * Later login and switch calls reach Qihoo without their listener arguments, so results go back
 * through the listener given at init.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.content.Intent;

import com.alritra.gamecenter.android.third.Qihoo;
import com.alritra.gamesdk.api.AlriTra.LoginListener;
import com.alritra.gamesdk.util.AlriTraResponse;

import java.util.HashMap;

public class QihooSDK implements ThirdSDK {
	private Activity _act = null;
	private HashMap<String, HashMap<String, String>> _map = new HashMap<String, HashMap<String, String>>();
	private String sdkName = "360.msg";
	private LoginListener listener;

	@Override
	public String getName() {
		return sdkName;
	}

	@Override
	public void setName(String name) {
		sdkName = name;

	}

	@Override
	public void init(
			Activity act,
			HashMap<String, HashMap<String, String>> map, LoginListener oldlistener) {
		_act = act;
		// The listener is saved into the field first and then read back when calling Qihoo.init,
		// so the field and Qihoo hold the same object.
		this.listener = oldlistener;
		Qihoo.init(_act,listener);
	}

	@Override
	public boolean isLogin() {
		return true;
	}

	@Override
	public boolean isPay() {
		// isPay returns false and pay is empty, so for this adapter orders go nowhere.
		return false;
	}

	@Override
	public boolean isSwitchAccount() {
		return true;
	}

	@Override
	public void pay(AlriTraResponse tyr) {

	}



	@Override
	public void thirdActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void exitGame() {
		// Of the adapters whose flags allow login, this one forwards the exit hook to
		// Qihoo.exitGame.
		Qihoo.exitGame();
	}


	@Override
	public void login(com.alritra.gamesdk.api.AlriTra.LoginListener listener) {
		Qihoo.login();
	}

	@Override
	public void login() {
		Qihoo.login();
	}

	@Override
	public void switchLogin(LoginListener listener) {
		Qihoo.switchLogin();
	}

	@Override
	public boolean isActivityResult() {
		return false;
	}

	@Override
	public void registerLogin(LoginListener listener) {
		// registerLogin starts the same Qihoo.switchLogin flow as switchLogin.
		Qihoo.switchLogin();
	}

	@Override
	public void extendInterface(String strExtend) {
		
	}

}
