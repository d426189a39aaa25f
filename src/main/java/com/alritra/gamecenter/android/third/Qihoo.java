package com.alritra.gamecenter.android.third;

import android.app.Activity;

import com.alritra.gamesdk.api.AlriTra;

import standin.channel.ChannelSdk;

public class Qihoo {
	static Activity _act = null;
	static AlriTra.LoginListener _listener = null;

	public static void init(Activity act, AlriTra.LoginListener listener) {
		_act = act;
		_listener = listener;
		ChannelSdk.init(act, "360");
	}

	public static void login() {
		ChannelSdk.login(_act, "360", loginCallback);
	}

	public static void switchLogin() {
		login();
	}

	public static void exitGame() {
		ChannelSdk.command(_act, "360", "exit", null);
	}

	static ChannelSdk.LoginCallback loginCallback = new ChannelSdk.LoginCallback() {
		@Override
		public void onLogin(int code, String uid, String token) {
			if (code == 0)
				AlriTra.snsLogin("360:" + uid, _listener);
			else
				_listener.onFailure(code, "360登录失败");
		}
	};
}
