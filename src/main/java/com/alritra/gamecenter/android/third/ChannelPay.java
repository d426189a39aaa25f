package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.util.Log;

import com.alritra.gamecenter.android.ThirdSDKConfig;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.util.AlriTraResponse;

import org.json.JSONException;
import org.json.JSONObject;

import standin.channel.ChannelSdk;

/** Runs a channel SDK's pay on the UI thread and hands its result to the purchase listener. */
class ChannelPay {
	/**
	 * Pays the order of a pay reply: orderPlatformId and charge (yuan) from its result, or from its payData
	 * when the result has no charge (a diamond order); withCode adds payData's msgOrderCode. A reply it
	 * can't read is toasted.
	 */
	static void pay(Activity act, String channel, AlriTraResponse tyr, boolean withCode) {
		try {
			JSONObject jo = new JSONObject(tyr.getResult()).getJSONObject("result");
			JSONObject pd = withCode || !jo.has("charge") ? jo.getJSONObject("payData") : null;
			if (!jo.has("charge"))
				jo = pd;
			pay(act, channel, jo.getString("orderPlatformId"), withCode ? pd.getString("msgOrderCode") : null,
					jo.getInt("charge") * 100);
		} catch (JSONException e) {
			ThirdSDKConfig.toastShow(act);
			Log.i(channel + "JSON", channel + "JSON");
		}
	}

	static void pay(final Activity act, final String channel, final String orderId, final String payCode, final int fen) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ChannelSdk.pay(act, channel, orderId, payCode, fen, new ChannelSdk.PayCallback() {
					@Override
					public void onPay(int code, String msg) {
						AlriTra.getPurchaseListener().onComplete(code, msg);
					}
				});
			}
		});
	}
}
