package com.alritra.gamecenter.android.third;

import android.app.Activity;

import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.util.AlriTraResponse;

import standin.channel.ChannelSdk;

public class Oppo {
	static Activity _act = null;
	static AlriTra.LoginListener _listener = null;

	public static void init(Activity act, AlriTra.LoginListener listener) {
		_act = act;
		_listener = listener;
		ChannelSdk.init(act, "nearme");
	}

	public static void login() {
		ChannelSdk.login(_act, "nearme", new ChannelSdk.LoginCallback() {
			@Override
			public void onLogin(int code, String uid, String token) {
				if (code == 0)
					AlriTra.snsLogin("nearme:" + uid, _listener);
				else
					_listener.onFailure(code, "nearme登录失败");
			}
		});
	}

	public static void switchLogin() {
		login();
	}

	public static void thirdSDKPay(AlriTraResponse tyr) {
		ChannelPay.pay(_act, "nearme", tyr, true);
	}
}
