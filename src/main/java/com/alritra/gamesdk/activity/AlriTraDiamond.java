/*
 * Runs the diamond purchase flows against the SDK server. consumeDiamond and buyDiamond post user
 * and product data through Util.sendMsg, and a reply that asks for a charge goes to judgePayType.
 * That method hands the order to a third-party pay SDK or to AlriTra.payByType. queryOrderStatus
 * polls the order status on a static Timer and passes replies to the shared requestListener.
 * queryResult ends the flow: it cancels the timer, calls the purchase listener, dismisses the
 * progress dialog, then shows a result dialog or broadcasts the close action. Because the timer,
 * counter and dialogs are static, one poll runs at a time.
 */
package com.alritra.gamesdk.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alritra.gamecenter.android.ThirdSDKConfig;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.config.AlriTraServer;
import com.alritra.gamesdk.model.DiamondConsumeResult;
import com.alritra.gamesdk.model.DiamondInfo;
import com.alritra.gamesdk.model.DiamondInfo2Buy;
import com.alritra.gamesdk.model.OrderQueryResult;
import com.alritra.gamesdk.util.Http;
import com.alritra.gamesdk.util.AlriTraResponse;
import com.alritra.gamesdk.util.Util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlriTraDiamond {
    /**
     * Values of the reply's cmd field that select consume or charge handling in consumeDiamond.
     */
    private final static String CMD_CONSUME = "consume";
    private final static String CMD_CHARGE = "charge";
    /**
     * requestNum counts polls and restarts with every queryOrderStatus call. With NUM = 20 and a
     * 2000 ms period, 21 queries go out and the timeout fires on the 22nd tick, about 44 s after
     * the call.
     */
    static int requestNum = 0, NUM = 20;
    private static Timer timer;
    private static Bundle queryParame;
    public static AlertDialog dialog;
    private static ProgressDialog progressDialog;
    private static ProgressDialog progress;

    /**
     * 钻石消费接口，对道具扣费和购买钻石结合，在sdk内部判断。 如果是扣费cmd = CMD_CONSUME 如果是购买钻石cmd =
     * CMD_CHARGE
     */

    public static void consumeDiamond(String prodId, // 钻石道具ID
                                      String prodName, // 钻石道具名称
                                      String prodCount, // 道具数量
                                      String prodPrice, // 钻石道具单价
                                      final AlriTra.PurchaseListener callback // 支付结果回调
    ) {
        // These fields are sent with encryption enabled to DIAMOND_CONSUME_URL.
        Bundle parame = new Bundle();
        parame.putString("userId", String.valueOf(AlriTra.getUid()));

        parame.putString("appId", String.valueOf(AlriTra.getAppId()));
        parame.putString("authorCode", AlriTra.getAuthCode());
        parame.putString("clientId", AlriTra.getClientId());

        // appInfo is parsed and its appid, appkey and mode are overwritten from ThirdSDKConfig; if
        // the parse or a put fails, appInfo is left out of the bundle and the request still goes
        // out.
        try {
			// {"appid":"默认值为游戏对应的第三方SDK的app_id，请优先使用TP给的值","appkey":"默认值为游戏对应的第三方SDK的appkey，请优先使用TP给的值","mode":"TP给的值"}
            JSONObject jObject = new JSONObject(AlriTra.appInfo);
            jObject.put("appid", ThirdSDKConfig.getStringData("tencentmsdk_appId"));
            jObject.put("appkey", ThirdSDKConfig.getStringData("tencentmsdk_appKey"));
            jObject.put("mode", ThirdSDKConfig.getStringData("tencentpay_mode"));
            parame.putString("appInfo", jObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        parame.putString("prodId", prodId);
        parame.putString("prodName", prodName);
        parame.putString("prodCount", prodCount);
        parame.putString("prodPrice", prodPrice);
        // prodOrderId is always sent empty.
        parame.putString("prodOrderId", "");

        Util.sendMsg(AlriTraServer.DIAMOND_CONSUME_URL, parame, true, new Util.RequestListener() {
            @Override
            public void onMalformedURLException(MalformedURLException arg0) {
                // Transport failures report -2 with a fixed network-failure JSON, not the
                // exception.
                callback.onComplete(-2,"{'error':{'code':-2,'info':'网络连接失败！'}}");
            }

            @Override
            public void onIOException(IOException arg0) {
                callback.onComplete(-2,"{'error':{'code':-2,'info':'网络连接失败！'}}");
            }

            @Override
            public void onFileNotFoundException(FileNotFoundException arg0) {
                callback.onComplete(-2,"{'error':{'code':-2,'info':'网络连接失败！'}}");
            }

            @Override
            public void onComplete(String url, String result) {
                Http.logd(result);
                try {
                    JSONObject jsObj = new JSONObject(result);
                    // The server's cmd decides the path. consume reports 0 only when result is set
                    // and error is null. charge starts a payment through judgePayType without
                    // calling callback here. Any other cmd, and any parse or judgePayType
                    // exception, reports -2 with the raw reply.
                    String cmd = jsObj.optString("cmd");
                    Gson gson = new Gson();
                    if (CMD_CONSUME.equals(cmd)) {
                        DiamondConsumeResult info = gson.fromJson(result, DiamondConsumeResult.class);
                        if (info.error != null) {
                            callback.onComplete(-2,result);
                        }else if (info.result != null) {
                            callback.onComplete(0,result);
                        }else{
                            callback.onComplete(-2,result);
                        }
					}else if (CMD_CHARGE.equals(cmd)) {
						DiamondInfo2Buy info = gson.fromJson(result, DiamondInfo2Buy.class);
						judgePayType(info);
					}else{
						callback.onComplete(-2,result);
					}
				} catch (Exception e) {
					e.printStackTrace();
					callback.onComplete(-2,result);
				}
			}
		}, null);

	}

	/**
	 * 判断支付方式
	 * 
	 * @throws Exception
	 */
	private static void judgePayType(DiamondInfo2Buy info) throws Exception {
		// linkyun and linkyununion go to the LinkYun SDK, and tencentpay goes to Tencent pay.
		// Anything else, including a null chargeType, goes to AlriTra.payByType. The SDK paths get a
		// AlriTraResponse shaped as {result:{code:0,payData:{...}}}.
		String chargeType = info.result.chargeType;
		boolean linkyun = "linkyun".equals(chargeType)
				|| "linkyununion".equals(chargeType);
		boolean tenpay = "tencentpay".equals(chargeType);
		if (chargeType != null && linkyun) {
			JSONObject jObj = new JSONObject();
			JSONObject result = new JSONObject();
			JSONObject payData = new JSONObject();
			// diamondPrice and the chargeData fields are copied as they are; a missing chargeData
			// throws, and the callers catch that and report -2.
			payData.put("charge", info.result.diamondPrice);// 金额(元.3位以内小数)
			payData.put("msgOrderCode", info.result.chargeData.msgOrderCode); // 联运短信服务代码
			payData.put("orderPhone", info.result.chargeData.orderPhone); // 全网定位手机号，
																			// 不为空时，必传。
			payData.put("orderVerifyPhone", info.result.chargeData.orderVerifyPhone); // 半网定位手机号，不为空时，必传。
			payData.put("orderChannel", info.result.chargeData.orderChannel); // 付费渠道
			payData.put("orderPlatformId", info.result.platformOrderId); // 订单号
			payData.put("goodsName", info.result.diamondName); // 商品名称
			result.put("payData", payData);
			result.put("code", 0);
			jObj.put("result", result);
			AlriTraResponse tyr = new AlriTraResponse(jObj.toString());
			ThirdSDKConfig.thirdPayLinkYunSDK.pay(tyr);
		} else if (chargeType != null && tenpay) {
			JSONObject jObj = new JSONObject();
			JSONObject result = new JSONObject();
			JSONObject payData = new JSONObject();
			//tdpay的支付金额字段，传递一个钻石数，该值为购买的金额*每单位包含的钻石数，numDiamonds（例如10元9钻，则需要传递的值为：10 * 9,而不是10）
			int diamondCount = Integer.parseInt(info.result.diamondCount);
			int diamondsPerUnit = Integer.parseInt(info.result.diamondsPerUnit);
			payData.put("numDiamonds", Integer.toString(diamondCount*diamondsPerUnit));
			payData.put("orderPlatformId", info.result.platformOrderId); // 订单号
			result.put("payData", payData);
			result.put("code", 0);
			jObj.put("result", result);
			AlriTraResponse tyr = new AlriTraResponse(jObj.toString());
			ThirdSDKConfig.thirdPayTencentPay.pay(tyr);
		} else {
			// payByType receives chargeType unchanged, including null or any value not matched
			// above.
			AlriTra.payByType(info.result.diamondId, info.result.diamondName, info.result.platformOrderId, info.result.chargeType, info.result.diamondPrice);
		}
	}

	/**
	 * 钻石充值接口，调用该接口后不再调用consumeDiamond。
	 * 
	 * @param diamondId
	 *            道具ID
	 * @param diamondCount
	 *            道具数量
	 * @param diamondName
	 *            道具名称
	 * @param diamondPrice
	 *            道具单价
	 * @param buyListener
	 *            支付结果回调
	 */
	public static void buyDiamond(String diamondId, String diamondCount,
			String diamondName, String diamondPrice,
			final AlriTra.PurchaseListener buyListener) {
		// Unlike consumeDiamond, appInfo is sent exactly as AlriTra.appInfo holds it, without the
		// third-party keys.
		Bundle parame = new Bundle();
		parame.putString("userId", String.valueOf(AlriTra.getUid()));
		parame.putString("authorCode", AlriTra.getAuthCode());
		parame.putString("appId", String.valueOf(AlriTra.getAppId()));
		parame.putString("clientId", AlriTra.getClientId());
		parame.putString("diamondId", diamondId);
		parame.putString("diamondCount", diamondCount);
		parame.putString("diamondName", diamondName);
		parame.putString("diamondPrice", diamondPrice);
		parame.putString("appInfo", AlriTra.appInfo);

		Util.sendMsg(AlriTraServer.BUY_DIAMOND_URL, parame, true, new Util.RequestListener() {
					@Override
					public void onMalformedURLException(MalformedURLException arg0) {
						buyListener.onComplete(-2,"{'error':{'code':-2,'info':'网络连接失败！'}}");
					}

					@Override
					public void onIOException(IOException arg0) {
						buyListener.onComplete(-2,"{'error':{'code':-2,'info':'网络连接失败！'}}");
					}

					@Override
					public void onFileNotFoundException(FileNotFoundException arg0) {
						buyListener.onComplete(-2,"{'error':{'code':-2,'info':'网络连接失败！'}}");
					}

					@Override
					public void onComplete(String url, String response) {
						Http.logd(response);
						try {
							Gson gson = new Gson();
							DiamondInfo2Buy info = gson.fromJson(response,
									DiamondInfo2Buy.class);
							Log.d("response DiamondInfo2Buy", response);

							Log.d("DiamondInfo2Buy", info.toString());
							// A reply with a result always goes to judgePayType, whatever its cmd;
							// buyListener is called here only on failure.
							if (info != null && info.result != null) {
								judgePayType(info);
							} else {
								buyListener.onComplete(-2,response);
							}
						} catch (Exception e) {
							e.printStackTrace();
							Log.i("AlriTraError", e.toString());
							// 错误：解析异常
							buyListener.onComplete(-2,response);
						}
					}
				}, null);
	}

	public static void queryOrderStatus(final String orderId) {
		final String purchaseUrl = AlriTraServer.DIAMOND_ORDER_STATUS;
		// Each call cancels the previous timer and creates a new one in the static field. The first
		// query goes out 2000 ms after the call and then every 2000 ms, and every response goes to
		// the shared requestListener.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		requestNum = 0;

		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (requestNum++ <= NUM) {
					// queryParame is rebuilt on every tick from the current uid and auth code, so
					// a change to them during polling shows up in later queries.
					queryParame = new Bundle();
					queryParame.putString("platformOrderId", orderId);
					queryParame.putString("userId", String.valueOf(AlriTra.getUid()));
					queryParame.putString("authorCode", AlriTra.getAuthCode());
					queryParame.putString("appId", String.valueOf(AlriTra.getAppId()));
					queryParame.putString("clientId", AlriTra.getClientId());
					Util.sendMsg(purchaseUrl, queryParame, true, requestListener, null);
				} else {
					// On timeout the order is reported failed (-2) on the UI thread, as a poll reply
					// is. The counter is reset here.
					AlriTra.stackList.get(0).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							queryResult(-2, "{'error':{'code':-2,'info':'请求超时'}}", "请求超时");
						}
					});

					if (timer != null) {
						timer.cancel();
						timer = null;
						// The timeout's queryResult is posted to the UI thread and may run after
						// these lines; queryResult's own cancel then finds timer null and skips
						// it.
						requestNum = 0;
					}
				}
			}
		}, 2000, 2000);

		// The progress dialog opens right after scheduling and stays until dismissProgressDialog
		// runs from queryResult or from the 11/12 case in requestListener.
		showProgressDialog();
	}

	private static void showProgressDialog() {
		// Attached to the activity at index 0 of stackList; it cannot be cancelled by the back key
		// or by tapping outside.
		progressDialog = new ProgressDialog(AlriTra.stackList.get(0));
		progressDialog.setMessage("努力通讯中，请稍等片刻！");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	private static void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Ends a payment. The timer is cancelled but the field keeps the object, and the purchase
	 * listener gets result and response. Then the result dialog opens, and its OK button sends the
	 * close broadcast; when isShowDialog is false the broadcast is sent at once.
	 */
	public static void queryResult(int result, String response, String info) {
		if (timer != null) {
			timer.cancel();
		}
		AlriTra.getPurchaseListener().onComplete(result, response);

		dismissProgressDialog();

		if (AlriTra.isShowDialog) {
			showPayResultDialog(info);
		} else {
			closeIntent();
		}
	}

	public static void showPayResultDialog(String info) {
		// info becomes the message; the dialog field keeps the built dialog, so a call while it is
		// showing does nothing.
		if (dialog == null || !dialog.isShowing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(AlriTra.getCurrentAct());
			dialog = builder.setMessage(info)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							closeIntent();
						}
					}).show();
		}
	}

	/**
	 * Shared by every poll; transport errors are ignored, so a failed poll just waits for the next
	 * tick or the timeout.
	 */
	private static Util.RequestListener requestListener = new Util.RequestListener() {

		@Override
		public void onMalformedURLException(MalformedURLException arg0) {

		}

		@Override
		public void onIOException(IOException arg0) {

		}

		@Override
		public void onFileNotFoundException(FileNotFoundException arg0) {

		}

		@Override
		public void onComplete(String url, String response) {
			Http.logd(response);
			try {
				Gson gson = new Gson();
				OrderQueryResult orderInfo = gson.fromJson(response,
						OrderQueryResult.class);
				// status must parse as an int; a missing result or a non-numeric status throws, is
				// printed, and leaves polling running.
				int resultid = Integer.parseInt( orderInfo.result.status );
				Http.logd("requestNum is = "+requestNum);
				
				switch ( resultid ){
				case 0:
				case 10:
				case 20:
				case 30:
					// 仍在处理中，达到最大查询次数后按失败处理
					if (requestNum >= NUM) {
						queryResult(-2, response, orderInfo.result.info);
						requestNum = 0;
					}
					break;
				case 40:
				case 41:
					// Only 40 and 41 report success (0); 42 and every unlisted status report -2.
					queryResult( 0, response, orderInfo.result.info);
					break;
				case 11:
				case 12:
					// Failure stops the timer and dismisses the progress dialog without going through
					// queryResult. The message comes from orderInfo.error, and no close broadcast is sent.
					timer.cancel();
					dismissProgressDialog();
					AlriTra.getPurchaseListener().onComplete(-2, response);
					// 充值失败
					AlertDialog.Builder dialog = new AlertDialog.Builder(AlriTra.getCurrentAct());
					dialog.setMessage(orderInfo.error.info).setPositiveButton(android.R.string.ok, null).show();
					break;
				case 42:
					queryResult(-2, response, orderInfo.result.info);
					break;
				default:
					queryResult(-2, response, orderInfo.result.info);
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Sends the close action as an implicit broadcast from the current activity; the receivers of
	 * that action decide what closes.
	 */
	private static void closeIntent() {
		Intent intent = new Intent();
		intent.setAction("com.alritra.game.close");
		AlriTra.getCurrentAct().sendBroadcast(intent);
	}

	/**
	 * 获取钻石列表
	 * 
	 * @param listener
	 */
	public static void getDiamondList(final AlriTra.DiamondCallback listener) {
		// Same user fields as the other requests, sent encrypted to PAY_DIAMOND_LIST.
		Bundle parame = new Bundle();
		parame.putString("userId", String.valueOf(AlriTra.getUid()));
		parame.putString("authorCode", AlriTra.getAuthCode());
		parame.putString("appId", String.valueOf(AlriTra.getAppId()));
		parame.putString("clientId", AlriTra.getClientId());
		Util.sendMsg(AlriTraServer.PAY_DIAMOND_LIST, parame, true,
				new Util.RequestListener() {
					@Override
					public void onMalformedURLException(
							MalformedURLException arg0) {
						// Transport errors pass null instead of a response body.
						listener.onFailure(-2, null);
					}

					@Override
					public void onIOException(IOException arg0) {
						listener.onFailure(-2, null);
					}

					@Override
					public void onFileNotFoundException(
							FileNotFoundException arg0) {
						listener.onFailure(-2, null);
					}

					@Override
					public void onComplete(String url, String response) {
						Http.logd(response);
						try {
							JSONObject jsObj = new JSONObject(response);
							JSONObject json4result = jsObj
									.optJSONObject("result");
							if (json4result != null) {
								JSONArray array4diamonds = json4result
										.optJSONArray("diamonds");
								// The diamonds array is parsed only to check that it is non-empty;
								// the listener gets the raw response, with 1 on success and -2
								// otherwise. A missing diamonds array makes toString throw, which
								// the catch reports as -2.
								Type type = new TypeToken<List<DiamondInfo>>() {
								}.getType();
								Gson gson = new Gson();
								List<DiamondInfo> diamondList = gson.fromJson(
										array4diamonds.toString(), type);

								if (diamondList != null && diamondList.size() > 0) {
									listener.onSuccess(1, response);
								} else {
									listener.onFailure(-2, response);
								}
							} else {
								listener.onFailure(-2, response);
							}
						} catch (Exception e) {
							e.printStackTrace();
							Log.i("AlriTraError", e.toString());
							listener.onFailure(-2, response);
						}
					}
				}, null);
	}
}
