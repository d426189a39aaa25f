package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.util.Log;

import com.alritra.gamecenter.android.ThirdSDKConfig;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.util.AlriTraResponse;

import org.json.JSONException;
import org.json.JSONObject;

import standin.channel.ChannelSdk;

// The 360 SDK with its social part: login is Qihoo's.
public class QihooSNS {

	public static void init(Activity act, AlriTra.LoginListener listener) {
		Qihoo.init(act, listener);
	}

	public static void login() {
		Qihoo.login();
	}

	public static void switchLogin() {
		Qihoo.switchLogin();
	}

	public static void exitGame() {
		Qihoo.exitGame();
	}

	// flat {"msgOrderCode","orderPlatformId","price","goodsName"}
	public static void pay(AlriTraResponse tyr) {
		try {
			JSONObject jo = new JSONObject(tyr.getResult());
			String payCode = jo.getString("msgOrderCode");
			String orderId = jo.getString("orderPlatformId");
			int fen = jo.getInt("price") * 100;
			ChannelPay.pay(Qihoo._act, "360", orderId, payCode, fen);
		} catch (JSONException e) {
			ThirdSDKConfig.toastShow(Qihoo._act);
			Log.i("qihooSNSJSON", "qihooSNSJSON");
		}
	}

	public static void inviteFriend(String msg) {
		ChannelSdk.command(Qihoo._act, "360", "invite", msg);
	}

	public static void showFloatWnd(boolean show, String msg) {
		ChannelSdk.command(Qihoo._act, "360", show ? "showFloatWnd" : "hideFloatWnd", msg);
	}
}
