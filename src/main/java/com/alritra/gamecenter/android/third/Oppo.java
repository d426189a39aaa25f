package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.util.Log;

import com.alritra.gamecenter.android.ThirdSDKConfig;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.util.AlriTraResponse;

import org.json.JSONException;
import org.json.JSONObject;

import standin.channel.ChannelSdk;

public class Oppo {
	static Activity _act = null;
	static AlriTra.LoginListener _listener = null;

	public static void init(Activity act, AlriTra.LoginListener listener) {
		_act = act;
		_listener = listener;
		ChannelSdk.init(act, "nearme");
	}

	public static void login() {
		ChannelSdk.login(_act, "nearme", new ChannelSdk.LoginCallback() {
			@Override
			public void onLogin(int code, String uid, String token) {
				if (code == 0)
					AlriTra.snsLogin("nearme:" + uid, _listener);
				else
					_listener.onFailure(code, "nearme登录失败");
			}
		});
	}

	public static void switchLogin() {
		login();
	}

	public static void thirdSDKPay(AlriTraResponse tyr) {
		try {
			JSONObject jo = new JSONObject(tyr.getResult()).getJSONObject("result");
			int fen = jo.getInt("charge") * 100;
			String orderId = jo.getString("orderPlatformId");
			String payCode = jo.getJSONObject("payData").getString("msgOrderCode");
			ChannelPay.pay(_act, "nearme", orderId, payCode, fen);
		} catch (JSONException e) {
			ThirdSDKConfig.toastShow(_act);
			Log.i("oppoJSON", "oppoJSON");
		}
	}
}
