package com.alritra.gamecenter.android.third;

import android.app.Activity;

import com.alritra.gamesdk.util.AlriTraResponse;

import standin.channel.ChannelSdk;

public class LingYun {
	static Activity _act = null;

	public static void init(Activity act) {
		_act = act;
		ChannelSdk.init(act, "lingYun");
	}

	public static void thirdSDKPay(AlriTraResponse tyr) {
		ChannelPay.pay(_act, "lingYun", tyr, true);
	}
}
