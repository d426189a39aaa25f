package com.alritra.gamecenter.android.third;

import android.app.Activity;

import com.alritra.gamesdk.util.AlriTraResponse;

import standin.channel.ChannelSdk;

public class NewYinHe {
	static Activity _act = null;

	public static void init(Activity act, String appID, String clientID) {
		_act = act;
		ChannelSdk.init(act, "newYinHe", appID, clientID);
	}

	public static void thirdSDKPay(AlriTraResponse tyr) {
		ChannelPay.pay(_act, "newYinHe", tyr, false);
	}
}
