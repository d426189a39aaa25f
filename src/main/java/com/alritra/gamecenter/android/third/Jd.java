/*
 * Hands the server's payment orders to JdGameSdkApi as game-coin purchases. init stores the
 * activity and app key and fetches the JdGameInfo. thirdSDKPay parses the charge and order id from
 * the JSON response and calls pay, which builds a JdBuyInfo from the cached game info and the
 * stored key. doExitGame fetches fresh game info instead of using the cached copy.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.util.Log;

import com.jingdong.jgame.opensdk.JdBuyInfo;
import com.jingdong.jgame.opensdk.JdGameInfo;
import com.jingdong.jgame.opensdk.JdGameSdkApi;
import com.alritra.gamesdk.util.AlriTraResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class Jd {

	private static Activity _act = null;
	private static JdGameInfo _gameInfo = null;
	private static String _appkey = null;

	public static void init(Activity act, String appkey) {
		_act = act;
		_appkey = appkey;
		// Because of the null check, only the first init fetches game info; a second init with
		// another activity updates _act and _appkey but keeps the old _gameInfo.
		if (_gameInfo == null) {
			_gameInfo = JdGameSdkApi.getInstance().getJdGameInfo(_act);
		}
	}

	public static void thirdSDKPay(AlriTraResponse tyr) {
		String result;
		try {
			result = tyr.getResult();
			JSONObject jo = new JSONObject(result).getJSONObject("result");
			// The charge is parsed as an integer in whole units and passed on unscaled, so "6"
			// buys an amount of 6.
			int price = Integer.valueOf(jo.getString("charge"));
			String orderPlatformId = jo.getString("orderPlatformId");

			Jd.pay(price, orderPlatformId);
		} catch (JSONException e) {
			Log.i("JdJSON", "JdJSON");
		}
	}

	public static void pay(final int price, final String orderID) {
		JdBuyInfo buyInfo = new JdBuyInfo();
		buyInfo.setGameId(_gameInfo.getGameId());
		buyInfo.setGameName(_gameInfo.getGameName());
		buyInfo.setPlayerAccount(_gameInfo.getUserId());
		buyInfo.setBuyAmount(price);
		buyInfo.setGameServerNum("");
		// The app key stored at init is sent as the order key, while the server's order id travels
		// in the extend field.
		buyInfo.setOrderKey(_appkey);
		buyInfo.setExtend(orderID);
		buyInfo.setNeedCheckChange(true);
		// Change checking is on, but the player cannot alter the amount set here.
		buyInfo.setCanChangeAmount(false);
		JdGameSdkApi.getInstance().buyGameCoin(_act, buyInfo);
	}

	public static void doExitGame() {
		JdGameInfo gameInfo = JdGameSdkApi.getInstance().getJdGameInfo(_act);
		JdGameSdkApi.getInstance().doExitGame(_act, gameInfo.getGameId());
	}
}
