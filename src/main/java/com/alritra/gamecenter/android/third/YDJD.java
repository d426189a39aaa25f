package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.util.Log;

import com.alritra.gamecenter.android.ThirdSDKConfig;
import com.alritra.gamesdk.util.AlriTraResponse;

import org.json.JSONException;
import org.json.JSONObject;

import standin.channel.ChannelSdk;

public class YDJD {
	static Activity _act = null;

	public static void init(Activity act, String autoPayUrl) {
		_act = act;
		ChannelSdk.init(act, "YDJD", autoPayUrl);
	}

	public static void thirdSDKPay(AlriTraResponse tyr) {
		try {
			JSONObject jo = new JSONObject(tyr.getResult()).getJSONObject("result");
			ChannelPay.pay(_act, "YDJD", jo.getString("orderPlatformId"), jo.getJSONObject("payData").getString("msgOrderCode"), jo.getInt("charge") * 100);
		} catch (JSONException e) {
			ThirdSDKConfig.toastShow(_act);
			Log.i("YDJDJSON", "YDJDJSON");
		}
	}

	public static void exitGame() {
		ChannelSdk.command(_act, "YDJD", "exit", null);
	}
}
