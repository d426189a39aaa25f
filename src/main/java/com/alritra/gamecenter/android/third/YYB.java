package com.alritra.gamecenter.android.third;

import android.app.Activity;

import com.alritra.gamesdk.api.AlriTra;

import standin.channel.ChannelSdk;

// Reports the channel login itself (onSuccess with the uid); the caller turns it into a platform login.
public class YYB {
	static Activity _act = null;
	static AlriTra.LoginListener _listener = null;

	public static void init(Activity act, AlriTra.LoginListener listener) {
		_act = act;
		_listener = listener;
		ChannelSdk.init(act, "YYB");
	}

	public static void login() {
		ChannelSdk.login(_act, "YYB", new ChannelSdk.LoginCallback() {
			@Override
			public void onLogin(int code, String uid, String token) {
				if (code == 0)
					_listener.onSuccess(code, uid);
				else
					_listener.onFailure(code, "应用宝登录失败");
			}
		});
	}

	public static void exitGame() {
		ChannelSdk.command(_act, "YYB", "logout", null);
	}
}
