package com.alritra.gamesdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.alritra.gamesdk.api.AlriTra;

/** Device logins (never started as an Activity). */
public class AlriTraGuestLoginActivity {
	public static void guestLogin() {
		Bundle b = AlriTraLogin.args(false);
		b.putString("phoneType", AlriTra.getPhoneType());
		b.putString("deviceName", AlriTra.getDeviceName());
		AlriTraLogin.post(AlriTra.API_REGISTER_GUEST_URL, b, false, AlriTraLogin.LOGIN);
	}

	/** The account of the 2.0 device id logs in; without one (or on any error) a guest login follows. */
	public static void accountByDevice(String url, Bundle params) {
		AlriTraLogin.post(url, params, false, new AlriTraLogin.Result() {
			@Override
			public void on(int code, String msg, String body) {
				if (code == 0) {
					AlriTra._deviceResponse = body;
					AlriTraLogin.LOGIN.on(code, msg, body);
				} else {
					guestLogin();
				}
			}
		});
	}

	/** "一秒注册": the phone sends the server's SMS, then the server answers with the new account's login. */
	public static void oneKeyRegister(Activity act) {
		new AlriTraUpgrade(act);
		AlriTraUpgrade.register = true;
		AlriTraUpgrade.getAuthSMSContent();
	}
}
