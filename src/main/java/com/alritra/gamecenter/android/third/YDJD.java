package com.alritra.gamecenter.android.third;

import android.app.Activity;

import com.alritra.gamesdk.util.AlriTraResponse;

import standin.channel.ChannelSdk;

public class YDJD {
	static Activity _act = null;

	public static void init(Activity act, String autoPayUrl) {
		_act = act;
		ChannelSdk.init(act, "YDJD", autoPayUrl);
	}

	public static void thirdSDKPay(AlriTraResponse tyr) {
		ChannelPay.pay(_act, "YDJD", tyr, true);
	}

	public static void exitGame() {
		ChannelSdk.command(_act, "YDJD", "exit", null);
	}
}
