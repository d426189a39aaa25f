package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.util.Log;

import com.alritra.gamecenter.android.ThirdSDKConfig;
import com.alritra.gamesdk.util.AlriTraResponse;

import org.json.JSONException;
import org.json.JSONObject;

import standin.channel.ChannelSdk;

public class ZhangQu {
	static Activity _act = null;

	public static void init(Activity act) {
		_act = act;
		ChannelSdk.init(act, "zhangqu");
	}

	public static void thirdSDKPay(AlriTraResponse tyr) {
		try {
			JSONObject jo = new JSONObject(tyr.getResult()).getJSONObject("result");
			ChannelPay.pay(_act, "zhangqu", jo.getString("orderPlatformId"), null, jo.getInt("charge") * 100);
		} catch (JSONException e) {
			ThirdSDKConfig.toastShow(_act);
			Log.i("ZhangQuJSON", "ZhangQuJSON");
		}
	}
}
