/*
 * Drives payment through static state. init copies the order fields from the launch bundle and
 * picks the option table for the platform; onItemClick then requests a server order for row 0 or
 * hands any other row to AlriTra.payCard. For row 0, _aliPay posts the request through
 * Util.sendMsg and, on a good reply, starts a purchase through AliPay.getIns(), using the 360 path
 * or the generic one according to _payPlatform. AlriTra.isNewPay selects the new request format
 * with Gson parsing or the older one handled by _payOld. Network failures report code -2 to the
 * purchase listener, and clearData resets the order state between payments.
 */
package com.alritra.gamesdk.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.alritra.gamesdk.api.AliPay;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.config.AlriTraServer;
import com.alritra.gamesdk.model.PayResponseInfo;
import com.alritra.gamesdk.util.Http;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.AlriTraResponse;
import com.alritra.gamesdk.util.Util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName AlriTraPay
 * @Description 支付逻辑
 */
public class AlriTraPay {
	/**
	 * Order fields copied from the pay bundle by init and read by the AliPay calls; note the
	 * new-format purchase reads AlriTra._orderId, not this field.
	 */
	public static String _orderId = "";
	public static String _payPlatform = "";
	public static String _goodsName = "";
	public static String _buttonId = "";
	public static String _payType = "";
	public static int _price = 0;

	/**
	 * Request bundle last built by onItemClick; yeeUionPay reuses it and getParameters exposes it.
	 */
	private static Bundle parameters;

	private Bundle bundle;

	/**
	 * Null until init runs; onItemClick indexes it directly, so init must come before any click.
	 */
	private static String[][] pays_config = null;

	/**
	 * Each row is {display label, row index as a string, charge code sent as chargeType or
	 * payType, extra card code}; the index column matches the row's position, which onItemClick
	 * uses to pick the row.
	 */
	private static String[][] alritra_pays_config =  new String[][] {
		{ "支付宝", "0", "tuyou.ali", "" },
		{ "移动充值卡", "1", "tuyou.card.yd", "" },
		{ "联通充值卡", "2", "tuyou.card.lt", "" },
		{ "中国电信卡", "3", "tuyou.card.dx", "" } };
	
	private static String[][] qihoo_pays_config =  new String[][] {
		{ "支付宝", "0", "360.ali", "" },
		{ "移动充值卡", "1", "360.card.yd", "" },
		{ "联通充值卡", "2", "360.card.lt", "" },
		{ "中国电信卡", "3", "360.card.dx", "" } };
	
	/**
	 * The yee table has 20 rows; rows 6 to 19 share the charge code "yee.card" and differ only in
	 * the fourth column.
	 */
	private static String[][] yee_pays_config =  new String[][] {
		{ "支付宝", "0", "tuyou.ali", "" },
		{ "储蓄卡", "1", "yee2.card1", "" },
		{ "信用卡", "2", "yee2.card2", "" },
		{ "移动充值卡", "3", "tuyou.card.yd", "" },
		{ "联通充值卡", "4", "tuyou.card.lt", "" },
		{ "中国电信卡", "5", "tuyou.card.dx", "" },
		{ "搜狐畅游一卡通", "6", "yee.card", "SOHU" },
		{ "盛大游戏卡", "7", "yee.card", "SNDACARD" },
		{ "久游卡", "8", "yee.card", "JIUYOU" },
		{ "骏卡", "9", "yee.card", "JUNNET" },
		{ "中国联通", "10", "yee.card", "UNICOM" },
		{ "巨人网络", "11", "yee.card", "ZHENGTU" },
		{ "Q币卡", "12", "yee.card", "QQCARD" },
		{ "纵游一卡通", "13", "yee.card", "ZONGYOU" },
		{ "中国电信", "14", "yee.card", "TELECOM" },
		{ "网易卡", "15", "yee.card", "NETEASE" },
		{ "完美卡", "16", "yee.card", "WANMEI" },
		{ "天下通一卡通", "17", "yee.card", "TIANXIA" },
		{ "移动充值卡", "18", "yee.card", "SZX" },
		{ "天宏一卡通", "19", "yee.card", "TIANHONG" }};
	
	private static String[][] shediao_pays_config =  new String[][] {
		{ "支付宝", "0", "shediao.ali", "" },
		{ "储蓄卡", "1", "yee2.card1", "" },
		{ "信用卡", "2", "yee2.card2", "" },
		{ "移动充值卡", "3", "shediao.card.yd", "" },
		{ "联通充值卡", "4", "shediao.card.lt", "" },
		{ "中国电信卡", "5", "shediao.card.dx", "" }};
	
	

	public static void init(Bundle bundle) {
		_payPlatform = bundle.getString("payPlatform");
		_orderId = bundle.getString("orderId");
		_goodsName = bundle.getString("goodsName");
		_buttonId = bundle.getString("buttonId");
		// price must be a decimal integer string, e.g. "600" gives 600; a missing or non-numeric
		// value throws NumberFormatException.
		_price = Integer.valueOf(bundle.getString("price"));
		// Must follow the _payPlatform assignment above, because getPayConfig reads it.
		pays_config = getPayConfig();
		AlriTraCardPay.payConfig = null;
	}

	public static void onItemClick(AlriTraActivity act, AdapterView<?> listView,
			View view, int position, long id) {
		// Row 0 is the first row of every table and the only one that goes through a server order
		// request.
		if (position == 0) {
			if (AlriTra.isNewPay == true) {
				parameters = new Bundle();
				parameters.putString("userId", AlriTra.getUid() + "");
				parameters.putString("platformOrderId", _orderId);
				parameters.putString("authorCode", AlriTra.getAuthCode());
				parameters.putString("chargeType", pays_config[position][2]);
				parameters.putString("appId", AlriTra.getAppId() + "");
				parameters.putString("clientId", AlriTra.getClientId());
				// New format: the parameters are posted to PAY_CHARGE_CARD_URL with the encryption
				// flag set to true.
				String purchaseUrl = AlriTraServer.PAY_CHARGE_CARD_URL;
				_aliPay(purchaseUrl, parameters, true, act);
			} else {
				parameters = new Bundle();
				parameters.putString("appInfo", AlriTra.appInfo);
				parameters.putString("authInfo", AlriTra.authInfo);
				parameters.putString("orderName", _goodsName);
				parameters.putString("prodId", _buttonId);
				parameters.putString("clientId", AlriTra.getClientId());
				parameters.putString("appId", String.valueOf(AlriTra.getAppId()));
				parameters.putString("orderId", _orderId);
				parameters.putString("orderPrice", String.valueOf(_price));
				parameters.putString("payType", pays_config[position][2]);

				// Old format puts the URL-encoded parameters in the query string and also passes
				// the bundle, with encryption off.
				String purchaseUrl = AlriTra.PAY_CHARGE + "?"
						+ Http.encodeUrl(parameters);
				_aliPay(purchaseUrl, parameters, false, act);
			}
		} else {

			// Passes the whole row; e.g. for yee position 7 that is the row with charge code
			// "yee.card" and fourth column "SNDACARD".
			AlriTra.payCard(pays_config[position]);
		}
	}

	/**
	 * Posts the saved parameters to AlriTra.PAY_CHARGE. A reply with payData opens
	 * AlriTraMainActivity's union-pay screen on its openurl; without payData, payType
	 * "tuyou.coin.ok" counts as paid and finishes the current activity, and any other payType
	 * shows an error toast.
	 */
	private static void yeeUionPay(){
		Util.sendMsg(AlriTra.PAY_CHARGE, parameters,
				new Util.RequestListener() {
					@Override
					public void onMalformedURLException(
							MalformedURLException ex) {
						AlriTra.getPurchaseListener()
								.onComplete(
										-2,
										"{'error':{'code':-2,'info':'网络连接失败！'}}");
					}

					@Override
					public void onIOException(IOException ex) {
						AlriTra.getPurchaseListener()
								.onComplete(
										-2,
										"{'error':{'code':-2,'info':'网络连接失败！'}}");
					}

					@Override
					public void onFileNotFoundException(
							FileNotFoundException ex) {
						AlriTra.getPurchaseListener()
								.onComplete(
										-2,
										"{'error':{'code':-2,'info':'网络连接失败！'}}");
					}

					@Override
					public void onComplete(String server, String response) {
						try {

							// A malformed reply or a missing result is only printed here; nothing
							// reaches the purchase listener.
							JSONObject json = new JSONObject(response);
							JSONObject jsonResult = json.optJSONObject("result");

							if (jsonResult != null) {
								JSONObject jsoPay = jsonResult
										.optJSONObject("payData");
								String payType = jsonResult
										.optString("payType");
								if (jsoPay != null) {
									String openUrl = jsoPay
											.optString("openurl");
									ArrayList<String[]> data = new ArrayList<String[]>();
									String[] arr = { "openUrl", openUrl };
									data.add(arr);
									AlriTra.doPayAction("com.alritra.unionPay",
											AlriTraMainActivity.class, data);
								} else {
									if ("tuyou.coin.ok"
											.equals(payType)) {
										SDKToast.Toast("支付成功");
										AlriTra.getCurrentAct().finish();
									} else {
										SDKToast.Toast("支付出现异常!");
									}
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						Http.logd("--------yee pay response is" + response);
					}
				}, null);
	
	}

	/**
	 * Checks "360", then "yee", then "shediao"; any other value, including empty, falls back to
	 * alritra_pays_config. A null _payPlatform throws.
	 */
	public static String[][] getPayConfig() {
		return _payPlatform.equals("360") ? qihoo_pays_config : 
			   _payPlatform.equals("yee") ? yee_pays_config :
			   _payPlatform.equals("shediao")?shediao_pays_config :alritra_pays_config;

	}

	/**
	 * Leaves _goodsName, _buttonId, pays_config and parameters unchanged.
	 */
	public static void clearData() {
		AlriTraCardPay.payConfig = null;
		_orderId = "";
		_payPlatform = "";
		_price = 0;
	}

	private static void _aliPay(String purchaseUrl, Bundle parameters,
			boolean isEncrty, AlriTraActivity activity) {
		Util.sendMsg(purchaseUrl, parameters, isEncrty,
				new Util.RequestListener() {
					@Override
					public void onMalformedURLException(
							MalformedURLException ex) {
						AlriTra.getPurchaseListener()
								.onComplete(
										-2,
										"{'error':{'code':-2,'info':'网络连接失败！'}}");
					}

					@Override
					public void onIOException(IOException ex) {
						AlriTra.getPurchaseListener()
								.onComplete(
										-2,
										"{'error':{'code':-2,'info':'网络连接失败！'}}");
					}

					@Override
					public void onFileNotFoundException(
							FileNotFoundException ex) {
						AlriTra.getPurchaseListener()
								.onComplete(
										-2,
										"{'error':{'code':-2,'info':'网络连接失败！'}}");
					}

					@Override
					public void onComplete(String server, String response) {
						System.out.println("-----------response = " + response);
						// isNewPay is read again when the reply arrives, so a change between
						// request and reply would parse the reply in the other format.
						if (AlriTra.isNewPay == true) {
							try {
								PayResponseInfo payResponse = new Gson()
										.fromJson(response,
												PayResponseInfo.class);
								// A null result is reported as code -2, the same as a network
								// failure, while a Gson parse failure is only logged.
								if (payResponse.result != null) {
									// 360 needs the server-built payData; other platforms build
									// the purchase locally from order id, goods name and price,
									// e.g. _price 600 is passed as "600".
									if (AlriTraPay._payPlatform
											.equals("360")) {
										AliPay.getIns()
												.alipay360Purchase(
														activity,
														payResponse.result.payData);
									} else {
										AliPay.getIns()
												.alipayPurchase(
														activity,
														AlriTra._orderId,
														AlriTraPay._goodsName,
														String.valueOf(AlriTraPay._price));
									}
								} else {
									AlriTra.getPurchaseListener()
											.onComplete(
													-2,
													"{'error':{'code':-2,'info':'网络连接失败！'}}");
								}
							} catch (Exception e) {
								e.printStackTrace();
								Log.i("AlriTraError",
										"_aliPay() 中 json parseException");
							}
						} else {
							_payOld(response, activity);
						}
					}
				}, null);

	}

	/**
	 * Proceeds only when AlriTraResponse reports code 0; if parsing fails, payData and
	 * platformOrderId stay empty and the purchase call still runs with them.
	 */
	private static void _payOld(String response, AlriTraActivity activity) {
		AlriTraResponse tyr = new AlriTraResponse(response);
		if (tyr.getCode() == 0) {
			String payData = "";
			String platformOrderId = "";
			String result = tyr.getResult();
			try {
				JSONObject jo = new JSONObject(result);
				JSONObject jo2 = jo.getJSONObject("result");
				payData = jo2.getString("payData");
				platformOrderId = jo2.getString("orderPlatformId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (AlriTraPay._payPlatform.equals("360")) {
				AliPay.getIns().alipay360Purchase(activity, payData);
			} else {
				AliPay.getIns().alipayPurchase(activity, platformOrderId,
						AlriTraPay._goodsName, String.valueOf(_price));
			}
		}
	}

	/**
	 * Returns the bundle from the latest row-0 click, or null before any.
	 */
	public static Bundle getParameters() {
		return parameters;
	}

}
