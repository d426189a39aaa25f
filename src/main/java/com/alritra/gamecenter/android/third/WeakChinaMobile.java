/*
 * Wraps SMSPurchase for SMS billing. init stores the activity and app credentials, creates a
 * WeakIAPListener and registers the app info. thirdSDKPay reads payData.msgOrderCode and
 * orderPlatformId from the server response and places the order on the UI thread. _orderID, _url
 * and _secretKey are only reached through getters here, and this class never assigns them.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.util.Log;

import com.alritra.gamecenter.android.ThirdSDKConfig;
import com.alritra.gamesdk.util.AlriTraResponse;

import mm.sms.purchasesdk.SMSPurchase;

import org.json.JSONException;
import org.json.JSONObject;

public class WeakChinaMobile {
	public static Activity _act = null;
	private static String _appID = null;
	private static String _appKey = null;
	public static SMSPurchase purchase = null;
	public static WeakIAPListener mListener = null;
	private static String _orderID=null;
	private static String _url=null;
	private static String _secretKey=null;
	
	public static String getOrderID() {
		return _orderID;
	}
	public static Activity getAct() {
		return _act;
	}
	public static String getUrl() {
		return _url;
	}
	
	public static String getSecretKey() {
		return _secretKey;
	}
	
	public static void init(Activity act,String appID,String appKey) {
		_act =act;
		_appID=appID;
		_appKey=appKey;
		// Each init creates a new listener, and every later smsOrder call uses it.
		mListener= new WeakIAPListener();
		purchase = SMSPurchase.getInstance();
        try {
            // An exception from setAppInfo is only printed, and purchase stays set for later
            // calls.
            purchase.setAppInfo(_appID, _appKey);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
		
	}
	
	//支付相关方法
	public static void thirdSDKPay(AlriTraResponse tyr) {

		try {
			String result = tyr.getResult();
			JSONObject jo = new JSONObject(result);
			JSONObject resultJo = jo.getJSONObject("result");
			JSONObject payDataJo = resultJo.getJSONObject("payData");
			String payCode = payDataJo.getString("msgOrderCode");
			String orderID = resultJo.getString("orderPlatformId");
			pay(payCode, orderID);
		} catch (JSONException e) {
			ThirdSDKConfig.toastShow(_act);
			Log.i("chinaModeJSON","chinaModeJSON");
		} catch (Exception e){
			e.printStackTrace();
		}

	}
	
	/**
	 * purchase and mListener come from init and are null until it runs.
	 */
	public static void pay(final String mPaycode,final String orderID) {
		_act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				purchase.smsOrder(_act, mPaycode, mListener, orderID);
			}
		});
	}
	
}
