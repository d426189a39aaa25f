package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.util.Log;

import com.alritra.gamecenter.android.ThirdSDKConfig;
import com.alritra.gamesdk.util.AlriTraResponse;

import org.json.JSONException;
import org.json.JSONObject;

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
		try {
			JSONObject jo = new JSONObject(tyr.getResult()).getJSONObject("result");
			ChannelPay.pay(_act, "mi", jo.getString("orderPlatformId"), null, jo.getInt("charge") * 100);
		} catch (JSONException e) {
			ThirdSDKConfig.toastShow(_act);
			Log.i("XiaomiJSON", "XiaomiJSON");
		}
	}
}
