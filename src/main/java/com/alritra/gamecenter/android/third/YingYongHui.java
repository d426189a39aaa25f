package com.alritra.gamecenter.android.third;

import android.app.Activity;

import com.alritra.gamesdk.util.AlriTraResponse;

import standin.channel.ChannelSdk;

public class YingYongHui {
	static Activity _act = null;

	public static void init(Activity act, String appID, String channelID) {
		_act = act;
		ChannelSdk.init(act, "apphui", appID, channelID);
	}

	public static void pay(AlriTraResponse tyr) {
		ChannelPay.pay(_act, "apphui", tyr, false);
	}
}
