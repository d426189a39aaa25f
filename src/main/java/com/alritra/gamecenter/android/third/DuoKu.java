/*
 * Wraps the DkPlatform SDK for login and coin purchase, using one static activity that init sets;
 * init must come before login and pay. init configures the platform as an online game with the
 * given app id and key and fixes landscape orientation. login turns platform login states into
 * calls on the DuoKuLoginListener. thirdSDKPay takes the price and order id from the server's JSON
 * and calls pay, which opens the platform's charge center.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.util.Log;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.DkProCallbackListener;
import com.alritra.gamesdk.util.AlriTraResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class DuoKu {

	private static DkProCallbackListener.OnExitChargeCenterListener mOnExitChargeCenterListener;
	static Activity _act = null;

	public static void init(Activity act, String appid, String appkey) {
		_act = act;

		DkPlatformSettings appInfo = new DkPlatformSettings();
		appInfo.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
		appInfo.setmAppid(appid);
		appInfo.setmAppkey(appkey);
		DkPlatform.getInstance().init(_act, appInfo);

		int orient = DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE;
		DkPlatform.getInstance().dkSetScreenOrientation(orient);
	}

	 /**
	  * Reports the login outcome as a flag, a message and the platform user id; the id is empty
	  * when the user cancels.
	  */
	 public interface DuoKuLoginListener{
	    	void onComplete(int flag,String msg,String uid);
	 }

	public static void login(final DuoKuLoginListener registListener) {
		DkPlatform.getInstance().dkLogin(_act,new DkProCallbackListener.OnLoginProcessListener() {
		
			@Override
			public void onLoginProcess(int state) {
				// Only states 1021 and 1106 reach the listener; any other state is ignored, so the
				// caller gets no callback for it.
				switch (state) {
				case 1021:
						// On 1021 the uid is read back from DkPlatform and reported with flag 200;
						// on 1106 the flag is -104.
						String uid = DkPlatform.getInstance().dkGetLoginUid();
						registListener.onComplete(200, "登录成功", uid);
					break;
				case 1106:
						registListener.onComplete(-104, "用户取消登录", "");
					break;

				default:
					break;
				}
			}
		});
	}

	public static void thirdSDKPay(final AlriTraResponse tyr) {
		String result;
		try {
			result = tyr.getResult();
			JSONObject jo = new JSONObject(result).getJSONObject("result");
			String price = jo.getString("charge");
			String orderPlatformId = jo.getString("orderPlatformId");

			// The price is passed exactly as parsed from "charge", with no scaling, so "6" goes
			// through as 6.
			DuoKu.pay(Integer.valueOf(price), orderPlatformId);
		} catch (JSONException e) {
			Log.i("DuokuJSON", "DuokuJSON");
		}
	}

	public static void pay(final int price, final String orderId) {
		Log.i("duoku","duokuPay");
		// Each pay call assigns a new listener, and its doOrderCheck ignores both arguments, so
		// nothing in this class reacts to the order check.
		mOnExitChargeCenterListener = new DkProCallbackListener.OnExitChargeCenterListener() {
		
			@Override
			public void doOrderCheck(boolean arg0, String arg1) {
			
			}
		};
		// The server's order id and the unscaled price are forwarded; the remaining arguments are
		// the same for every purchase.
		DkPlatform.getInstance().dkUniPayForCoin(_act, 1, "金币", orderId, price, "none",mOnExitChargeCenterListener);
	}

}
