package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.util.Log;

import com.alritra.gamecenter.android.ThirdSDKConfig;
import com.alritra.gamesdk.util.AlriTraResponse;

import org.json.JSONException;
import org.json.JSONObject;

import standin.channel.ChannelSdk;

public class LingYun {
	static Activity _act = null;

	public static void init(Activity act) {
		_act = act;
		ChannelSdk.init(act, "lingYun");
	}

	public static void thirdSDKPay(AlriTraResponse tyr) {
		try {
			// ThirdPay: charge, orderPlatformId in result; diamonds: everything in payData
			JSONObject jo = new JSONObject(tyr.getResult()).getJSONObject("result");
			JSONObject pd = jo.getJSONObject("payData");
			if (!jo.has("charge"))
				jo = pd;
			ChannelPay.pay(_act, "lingYun", jo.getString("orderPlatformId"), pd.getString("msgOrderCode"), jo.getInt("charge") * 100);
		} catch (JSONException e) {
			ThirdSDKConfig.toastShow(_act);
			Log.i("LingYunJSON", "LingYunJSON");
		}
	}
}
