package com.alritra.gamecenter.android.third;

import android.app.Activity;

import com.alritra.gamesdk.util.AlriTraResponse;

import standin.channel.ChannelSdk;

public class Xiaomi {
	static Activity _act = null;

	public interface MiLoginListener {
		void onComplete(int code, String uid);
	}

	public static void init(Activity act, String appID, String appKey) {
		_act = act;
		ChannelSdk.init(act, "mi", appID, appKey);
	}

	public static void login(final MiLoginListener listener) {
		ChannelSdk.login(_act, "mi", new ChannelSdk.LoginCallback() {
			@Override
			public void onLogin(int code, String uid, String token) {
				listener.onComplete(code, uid);
			}
		});
	}

	public static void thirdSDKPay(AlriTraResponse tyr) {
		ChannelPay.pay(_act, "mi", tyr, false);
	}
}
