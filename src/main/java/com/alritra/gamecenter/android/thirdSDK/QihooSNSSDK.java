/*
 * Connects the QihooSNS class to the ThirdSDK interface for login, account switching, payment and
 * exit. init stores the activity and listener and passes them to QihooSNS.init, so login results
 * come back through that listener. extendInterface also accepts JSON commands that either invite
 * friends or show or hide a floating window, passing each to QihooSNS.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alritra.gamecenter.android.third.QihooSNS;
import com.alritra.gamesdk.api.AlriTra.LoginListener;
import com.alritra.gamesdk.util.AlriTraResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class QihooSNSSDK implements ThirdSDK {
	/**
	 * This is the log tag for the extension commands. It is the simple class name, "QihooSNSSDK".
	 */
	static String TAG = QihooSNSSDK.class.getSimpleName();
	private Activity _act = null;
	private HashMap<String, HashMap<String, String>> _map = new HashMap<String, HashMap<String, String>>();
	private String sdkName = "360.sns";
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
		this.listener = oldlistener;
		// The listener given here is the only one QihooSNS receives. The listener arguments of the
		// later login and switch methods are not used.
		QihooSNS.init(_act, listener);
	}

	@Override
	public boolean isLogin() {
		return true;
	}

	@Override
	public boolean isPay() {
		return true;
	}

	@Override
	public boolean isSwitchAccount() {
		return true;
	}

	@Override
	public void pay(AlriTraResponse tyr) {

		// Unlike QihooSDK, this adapter reports isPay as true and forwards each order to
		// QihooSNS.pay.
		QihooSNS.pay(tyr);

	}

	@Override
	public void thirdActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void exitGame() {
		QihooSNS.exitGame();
	}

	@Override
	public void login(com.alritra.gamesdk.api.AlriTra.LoginListener listener) {
		QihooSNS.login();
	}

	@Override
	public void login() {
		QihooSNS.login();
	}

	@Override
	public void switchLogin(LoginListener listener) {
		QihooSNS.switchLogin();
	}

	@Override
	public boolean isActivityResult() {
		return false;
	}

	@Override
	public void registerLogin(LoginListener listener) {
		QihooSNS.switchLogin();
	}

	@Override
	public void extendInterface(String strExtend) {
		Log.d(TAG, "Process third extend cmd : " + strExtend);
		JSONObject json;
		try {
			// Malformed JSON throws JSONException here. The exception is caught below, so bad
			// input only prints a stack trace and nothing is sent to QihooSNS.
			json = new JSONObject(strExtend);

			// optString returns "" for a missing key, so a command with no action, or an unknown
			// one, falls through both branches and does nothing. For example,
			// {"action":"invite","msg":"hi"} calls inviteFriend("hi").
			String action = json.optString("action");
			if (action.equals("invite")) {
				Log.d(TAG, "invite friends");
				String strMsg = json.optString("msg");
				QihooSNS.inviteFriend(strMsg);
			} else if (action.equals("floatWnd")) {
				// optBoolean returns false when "isShow" is absent, so {"action":"floatWnd"}
				// results in showFloatWnd(false, "").
				Boolean bShow = json.optBoolean("isShow");
				String strMsg = json.optString("msg");

				QihooSNS.showFloatWnd(bShow, strMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}
}
