/*
 * Sends the server's payment order to EgamePay SMS billing. init stores the activity that every
 * later step uses. thirdPaySDK reads the integer charge and the order id from the JSON response
 * and calls pay. pay runs on the UI thread and starts SMS billing only when AlriTra reports the
 * phone type "chinaTelecom". Results arrive at the shared feeResultListener, which toasts on
 * success or failure and ignores cancellation.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.alritra.gamecenter.android.ThirdSDKConfig;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.AlriTraResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class EGame {

	private static Activity _act = null;

	public static void init(Activity act) {
		_act = act;
	}

	public static void thirdPaySDK(AlriTraResponse tyr) {
		String result;
		try {
			result = tyr.getResult();
			JSONObject jo = new JSONObject(result).getJSONObject("result");
			// getInt reads the charge directly, and the value reaches payBySms unscaled.
			int price = jo.getInt("charge");
			String orderPlatformId = jo.getString("orderPlatformId");

			pay(orderPlatformId, price);

		} catch (JSONException e) {
			ThirdSDKConfig.toastShow(_act);
			Log.i("chinaModeJSON", "chinaModeJSON");
		}
	}

	static public void pay(final String orderId, final int money) {

		_act.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Any other phone type only shows a toast, and no order is started.
				if (AlriTra.getPhoneType().equals("chinaTelecom")) {
					EgamePay.payBySms(_act, money, orderId, feeResultListener);
				} else {
					SDKToast.Toast("非电信手机");
				}
			}

		});
	}

	/**
	 * One static listener serves every payment; it logs the money and order id that the SDK passes
	 * back, not values stored in this class.
	 */
	private static EgamePayListener feeResultListener = new EgamePayListener() {

		@Override
		public void paySuccess(int money, String orderId) {
			SDKToast.Toast("支付成功");
			Log.d("ThirdPay", "aigame pay success arg0 =" + money + "--arg1 = "
					+ orderId);

		}

		@Override
		public void payFailed(int money, String orderId, int errorCode) {
			// Failure shows a plain Toast on _act with the SDK error code appended, while success
			// goes through SDKToast.
			Toast.makeText(_act, "计费请求发送失败:" + errorCode, Toast.LENGTH_LONG).show();
			Log.d("ThirdPay", "aigame pay failed arg0 =" + money + "--arg1 = "
					+ orderId);

		}

		@Override
		public void payCancel(int arg0, String arg1) {

		}
	};
}
