/*
 * Passes the game server's payment order to the UniPay SDK. init must run first: it stores the
 * activity and callback URL, builds a GameBaseBean and initialises UniPay. thirdSDKPay then parses
 * the server's JSON order and hands its fields to pay, which builds a PayValueBean on the UI
 * thread and starts the UniPay payment with an UnipayReuslt instance as the result callback. All
 * state lives in static fields, so a later init replaces the values that earlier calls used.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.util.Log;

import com.alritra.gamecenter.android.ThirdSDKConfig;
import com.alritra.gamesdk.util.AlriTraResponse;
import com.unipay.beans.GameBaseBean;
import com.unipay.beans.PayValueBean;
import com.unipay.tools.MultimodeConfig;
import com.unipay.unipay_sdk.UniPay;

import org.json.JSONException;
import org.json.JSONObject;

public class ChinaUnicom {

	public static Activity _act = null;
	private static GameBaseBean _codeBean = null;
	private static PayValueBean _valueBean = null;
	private static String _URL = null;

	public static void init(Activity act, String appID, String cpid,String prmCode, String company, String telephone, String gameName,String URL) {
		_act = act;
		_URL = URL;
		_codeBean = new GameBaseBean(appID, cpid, prmCode, company, telephone,gameName);
		UniPay.getInstance().init(_act, _codeBean);
	}

	public static void thirdSDKPay(AlriTraResponse tyr) {
		String result;
		try {
			result = tyr.getResult();
			// The response must nest the order under a "result" object; any missing key throws
			// JSONException, which shows the shared toast and starts no payment.
			JSONObject jo = new JSONObject(result).getJSONObject("result");
			String price = jo.getString("charge");
			JSONObject payData = jo.getJSONObject("payData");
			String payCode = payData.getString("msgOrderCode");
			String payCodeThird = payData.getString("orderProdCode");
			String goodsName = payData.getString("orderProdName");
			String orderPlatformId = jo.getString("orderPlatformId");

			// "charge" is a whole-unit integer string multiplied by 100, so "6" becomes 600; a
			// string such as "6.5" throws NumberFormatException, which this catch does not handle
			// and which propagates to the caller.
			pay(payCode, payCodeThird, goodsName, Integer.valueOf(price) * 100,orderPlatformId);

		} catch (JSONException e) {
			ThirdSDKConfig.toastShow(_act);
			Log.i("chinaUnicomJSON", "chinaUnicomJSON");
		}
	}


	public static void pay(final String payCode, final String payCodeThird,
			final String goodsName, final int money, final String orderid) {
		// The SDK calls run inside runOnUiThread, so pay may be called from any thread, but _act
		// must already have been set by init.
		_act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_valueBean = new PayValueBean(payCode, payCodeThird, goodsName,money, orderid);
				UniPay.getInstance().setPaySelected(true, true);
				// The callback URL stored at init is set on MultimodeConfig again before every
				// payment.
				MultimodeConfig.setCallbackUrl(_URL);
				UniPay.getInstance().pay(_act, _valueBean,new UnipayReuslt());
			}
		});
	}
}
