/*
 * Confirms and places MobilePay orders. init must run first: it creates the MobilePay instance and
 * stores the secret key and callback URL. thirdSDKPay reads the charge, goods name and order id
 * from the JSON response, remembers the order id and shows a confirmation dialog on the UI thread;
 * only the confirm button calls pay. pay acts on the integer that placeOrder returns, and on 0
 * paySuccess reports the stored order id through ThirdSDKConfig.clientCallBack.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.mobilepay.sdk.MobilePay;
import com.alritra.gamecenter.android.ThirdSDKConfig;
import com.alritra.gamesdk.util.AlriTraResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class Laohu {
	static Activity _act = null;
	private static MobilePay mobilePay = null;
	/**
	 * Holds the order id from the most recent thirdSDKPay; a new order that arrives before the
	 * first is confirmed overwrites it, so paySuccess reports the newer id.
	 */
	private static String _orderID = null;
	private static String _secretKey = null;
	private static String _url = null;

	public static void init(Activity act, String secretKey, String url) {
		_act = act;
		mobilePay = new MobilePay(_act);
		_secretKey = secretKey;
		_url = url;
		Log.i("thirdSDK初始化", "初始化老虎");
	}

	public static MobilePay getMobilePay() {
		return mobilePay;
	}

	public static void thirdSDKPay(AlriTraResponse tyr) {
		String result;
		try {
			result = tyr.getResult();
			JSONObject jo = new JSONObject(result).getJSONObject("result");
			// The price stays a string and is shown in the dialog message with the 元 suffix; both
			// values are final so the click listener can read them.
			final String price = jo.getString("charge");
			final String goodsName = jo.getString("goodsName");
			String orderPlatformId = jo.getString("orderPlatformId");
			_orderID = orderPlatformId;
			_act.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(_act);
					builder.setMessage("您将消费" + price + "元购买" + goodsName);
					builder.setTitle("提示");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// pay runs inside the click handler on the UI thread, before
									// the dialog is dismissed.
									Laohu.pay(price);
									dialog.dismiss();

								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
				}
			});

		} catch (JSONException e) {
			ThirdSDKConfig.toastShow(_act);
			Log.i("laohuJSON", "laohuJSON");
		}
	}

	public static void paySuccess() {
		// Sends the order id saved by thirdSDKPay together with the key and URL stored at init.
		ThirdSDKConfig.clientCallBack(_act, _orderID, 1, _secretKey, _url);
	}

	public static void pay(final String price) {
		// The charge string is parsed as a float, so "6" and "6.5" both work; a non-numeric string
		// throws NumberFormatException.
		int result = mobilePay.placeOrder(Float.valueOf(price));
		// Result 0 counts as success, 1 as a cancel part-way through that does nothing, and any
		// other value as a failure that is only logged.
		if (result == 0) {
			paySuccess();
			Log.i("老虎支付成功！", "老虎支付成功！");
		} else if (result == 1) {
			// 中途取消
		} else {
			Log.i("老虎支付失败！", "老虎支付失败！");
		}
	}
}
