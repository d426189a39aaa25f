/*
 * Starts payments through SDKApi from the mpay library. Either init overload stores the activity,
 * app id, key and notify URL in static fields, sets the activity's orientation and initialises
 * SDKApi; the four-argument overload uses an empty notify URL. thirdSDKPay turns the JSON response
 * into a ware id, an amount and an order id. pay then builds a signed PayRequest from these on the
 * UI thread and starts the payment.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.Log;

import com.lenovo.mpay.ifmgr.IPayResultCallback;
import com.lenovo.mpay.ifmgr.PayRequest;
import com.lenovo.mpay.ifmgr.SDKApi;
import com.alritra.gamesdk.util.AlriTraResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class Lenovo {
	static Activity act = null;
	static String notifyurl = null;
	static String appid = null;
	static String appkey = null;
	/**
	 * The same orientation value is applied to the activity and also passed on to SDKApi.init.
	 */
	private static void _init(Activity activity, int orientation,
		String _appid, String _appkey, String _notifyurl ) {

		act = activity;
		appid = _appid;
		appkey = _appkey;
		notifyurl = _notifyurl;
		// 0: landscape, 1: portrait
		if (orientation == 0)
			act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else {
			// Any value other than 0, not only 1, selects portrait.
			act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		SDKApi.init(act, orientation, appid);
	}

	
	public static void init (Activity activity, int orientation,
			String _appid, String _appkey) {
		// Delegates with an empty notify URL, which pay then sends as the notifyurl parameter.
		_init(activity, orientation, _appid, _appkey, "");
	}
	
	public static void init (Activity activity, int orientation,
			String _appid, String _appkey, String _notifyurl )
	{
		_init(activity, orientation, _appid, _appkey, _notifyurl);
	}
	
	public static void thirdSDKPay(AlriTraResponse tyr) {
		String result ;
		try {
			result = tyr.getResult();
			JSONObject jo = new JSONObject(result).getJSONObject("result");
			String price = jo.getString("charge");
			JSONObject payData = jo.getJSONObject("payData");
			// payData's msgOrderCode must be an integer string here; it becomes the ware id.
			int index = Integer.valueOf( payData.getString("msgOrderCode"));
			String orderPlatformId = jo.getString("orderPlatformId");
			// The charge is scaled by 100, so "6" becomes a price of 600.
			int money = Integer.valueOf(price) * 100;
			pay(index,money,orderPlatformId);
		} catch (JSONException e) {
			Log.i("LenovoJSON", "LenovoJSON");
		}
	}
	
	public static void pay(final int waresid,final int price,final String exorderno )
	{
		act.runOnUiThread( new Runnable() {
			@Override
			public void run() {
				PayRequest payRequest = new PayRequest();
				payRequest.addParam("notifyurl", notifyurl);
				payRequest.addParam("appid", appid);
				payRequest.addParam("waresid", waresid);
				payRequest.addParam("exorderno", exorderno);
				payRequest.addParam("price", price);
				// Signing uses the app key stored at init and happens after all five parameters
				// are added.
				String paramUrl = payRequest.genSignedUrlParamString(appkey);
				SDKApi.startPay(act, paramUrl, new IPayResultCallback() {
					@Override
					public void onPayResult(int resultCode, String signValue, String resultInfo) {
					}
				});
			}
		});

	}
}
