/*
 * Drives an in-game currency purchase through the UnipayPlugAPI plugin, then polls the game server
 * until the order settles. onStart must run first: it stores the activity, reads mode, app id and
 * key from ThirdSDKConfig, registers the callback and binds the plugin service. pay reads the
 * order response and the login data in AlriTra.appInfo into static fields, then starts
 * SaveGameCoinsWithNum. The plugin callback stores its result code and posts to handler, which
 * either starts queryOrderStatus or reports failure or cancel to the purchase listener. Every
 * field is static and shared, so a new pay call overwrites the order data of the one before.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;
import com.alritra.gamecenter.android.ThirdSDKConfig;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.config.AlriTraServer;
import com.alritra.gamesdk.model.OrderQueryResult;
import com.alritra.gamesdk.util.Http;
import com.alritra.gamesdk.util.ResourceUtil;
import com.alritra.gamesdk.util.AlriTraResponse;
import com.alritra.gamesdk.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentUnipay {
    private static Activity _act = null;
    private static String mode, appid, appkey;
    private static String TAG = "TencentUnipay";
    /**
     * Last result code from the plugin callback, read by handler. The starting value -100 matches
     * no branch in handler, so handler treats it as a failure.
     */
    private static int retCode = -100;
    private static UnipayPlugAPI unipayAPI = null;
    //sdk callback
    static IUnipayServiceCallBack.Stub unipayStubCallBack = new IUnipayServiceCallBack.Stub() {
        @Override
        public void UnipayNeedLogin() throws RemoteException {
            Log.i("UnipayPlugAPI", "UnipayNeedLogin");
        }


        //游戏币支付的回调
        @Override
        public void UnipayCallBack(int resultCode, int payChannel, int payState, int providerState, int saveNum, String resultMsg, String extendInfo) throws RemoteException {
            Log.i("UnipayPlugAPI", "UnipayCallBack \n\nresultCode = " + resultCode + "\npayChannel = " + payChannel + "\npayState = " + payState + "\nproviderState = " + providerState + "\nsaveNum= " + saveNum + "\nresultMsg= " + resultMsg + "\nextendInfo= " + extendInfo);
            //sdk支付终端回调（并不一定是支付结果，还需要查询）
            retCode = resultCode;
            // The message carries nothing. handler reads retCode instead, and does its work on the
            // thread that owns handler rather than in the callback.
            handler.sendEmptyMessage(0);
        }
    };

    /**
     * Built in the static initializer, so it binds to the Looper of the thread that first loads
     * this class, and that thread needs one. Code 0 starts polling for orderId. Code -2 rebinds
     * the service and reports -2. Code 2 reports a user cancel as -1. Any other code reports -2.
     */
    static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (retCode == 0) {
                TencentUnipay.queryOrderStatus(orderId);
            } else if (retCode == -2) {  //失败
                unipayAPI.bindUnipayService();
                AlriTra.getPurchaseListener().onComplete(
                        -2, "支付失败");

            } else if (retCode == 2) {  //用户取消
                AlriTra.getPurchaseListener().onComplete(
                        -1, "用户取消支付");
            } else {
                AlriTra.getPurchaseListener().onComplete(
                        -2, "支付失败");
            }
        }
    };

    /**
     * Must run before pay: it fills mode, appid and appkey, which pay and queryOrderStatus read
     * later. pay calls setEnv with the same mode again.
     */
    public static void onStart(Activity act) {
        _act = act;
        mode = ThirdSDKConfig.getStringData("tencentpay_mode");
        appid = ThirdSDKConfig.getStringData("tencentmsdk_appId");
        appkey = ThirdSDKConfig.getStringData("tencentmsdk_appKey");

        Log.i(TAG, "tencent unipay mode is " + mode);

        unipayAPI = new UnipayPlugAPI(_act);
        unipayAPI.setCallBack(unipayStubCallBack);
        unipayAPI.bindUnipayService();

        unipayAPI.setEnv(mode);
    }

    /**
     * Pairs with onStart. Before onStart, unipayAPI is still null and this call throws
     * NullPointerException.
     */
    public static void onStop() {
        unipayAPI.unbindUnipayService();
    }

    /**
     * The result in tyr must be JSON with result.payData. If either object is missing, the method
     * shows an alert and returns without a plugin call. A missing single field becomes an empty
     * string through optString. AlriTra.appInfo must also be a JSON object string.
     */
    public static void pay(AlriTraResponse tyr) {
        String result = tyr.getResult();
        try {
            JSONObject jo = new JSONObject(result);
            JSONObject resultJo = jo.getJSONObject("result");
            JSONObject payDataJo = resultJo.getJSONObject("payData");
            orderId = payDataJo.optString("orderPlatformId");

            Log.d(TAG, "SDK appInfo loaded");
            // Credentials come from AlriTra.appInfo, not from the order response. session_id and
            // session_type lose their defaults here and become empty strings if the keys are
            // absent.
            JSONObject appInfoJo = new JSONObject(AlriTra.appInfo);
            openid = appInfoJo.optString("openid");
            openkey = appInfoJo.optString("openkey");
            pay_token = appInfoJo.optString("pay_token");
            session_id = appInfoJo.optString("sessionId");
            session_type = appInfoJo.optString("sessionType");
            pf = appInfoJo.optString("pf");
            pfkey = appInfoJo.optString("pfkey");
            saveValue = payDataJo.optString("numDiamonds");

        } catch (JSONException e) {
            Log.i(TAG, "JSONObject faild: something missing in result");
            Util._alert(AlriTra.getAct(), "第三方支付方式出错！", false);
            e.printStackTrace();
            return;
        }

        unipayAPI.setEnv(mode);
        unipayAPI.setOfferId(appid);
        unipayAPI.setLogEnable(true);


        // The plugin receives the coin icon as PNG bytes. The quality 100 has no effect, because
        // PNG is lossless.
        int resId = ResourceUtil.getDrawableId(_act, "faster_diamond");
        Bitmap bmp = BitmapFactory.decodeResource(_act.getResources(), resId);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] gameCoinResData = baos.toByteArray();


        boolean isCanChange = false;

        try {
            Log.i(TAG, String.format("calling SaveGameCoinsWithNum with openid=%s, session_id=%s, session_type=%s, zoneid=%s, pf=%s, acctType=%s, saveValue=%s, isCanChange=%s",
                    openid, session_id, session_type, zoneid, pf, acctType, saveValue, String.valueOf(isCanChange)));
            // The payment result does not return here but arrives later in unipayStubCallBack. A
            // RemoteException is only printed, so the listener gets no result in that case.
            unipayAPI.SaveGameCoinsWithNum(openid, pay_token, session_id, session_type, zoneid, pf, pfkey, acctType, saveValue, isCanChange, gameCoinResData);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Hold the state of the running poll. queryOrderStatus replaces both each time it starts.
     */
    private static Timer timer;
    private static Bundle queryParame;

    /**
     * Counts poll ticks for the current run. The TimerTask raises it, and only the pending-status
     * cutoff in queryListener and the timeout branch of the TimerTask reset it to 0.
     */
    static int requestNum = 0;

    /**
     * Shared ending for a poll outcome: it stops the timer, dismisses the progress dialog and
     * passes retCode with the raw response to the purchase listener.
     */
    public static void queryResult(int retCode, String response, String info) {
        if (timer != null) {
            timer.cancel();
        }
        TencentUnipay.dismissProgressDialog();
        AlriTra.getPurchaseListener().onComplete(retCode, response);
    }

    /**
     * Handles each poll reply. The three failure callbacks do nothing, so a failed request simply
     * waits for the next timer tick.
     */
    private static Util.RequestListener queryListener = new Util.RequestListener() {
        @Override
        public void onMalformedURLException(MalformedURLException ex) {
        }

        @Override
        public void onIOException(IOException ex) {
        }

        @Override
        public void onFileNotFoundException(FileNotFoundException ex) {
        }

        @Override
        public void onComplete(String server, String response) {
            Http.logd(response);
            String msg = "";
            try {
                Gson gson = new Gson();
                // Gson maps the reply onto OrderQueryResult, and result.result.status must be a
                // numeric string. A parse error or a null field falls into the catch, and that
                // tick's reply is ignored.
                OrderQueryResult result = gson.fromJson(response, OrderQueryResult.class);
                String statusStr = result.result.status;
                int status = Integer.parseInt(statusStr);
                Http.logd("requestNum is = " + requestNum);
                switch (status) {
                    case 0:
                    case 10:
                    case 20:
                    case 30:
                        // Statuses 0, 10, 20 and 30 mean keep polling until requestNum reaches 10.
                        // Example: on the tenth tick the TimerTask sees 9, raises it to 10 and
                        // sends, so that reply ends the run with -2.
                        if (requestNum >= 10) {
                            msg = result.result.info;
                            TencentUnipay.queryResult(-2, response, msg);
                            requestNum = 0;
                        }
                        break;
                    // Statuses 11 and 12 stop the timer, report -2 and show result.error.info in a
                    // dialog on AlriTra.getCurrentAct().
                    case 11:
                    case 12:
                        timer.cancel();
                        AlriTra.getPurchaseListener().onComplete(-2, response);
                        AlertDialog.Builder dialog = new AlertDialog.Builder(AlriTra.getCurrentAct());
                        dialog.setMessage(result.error.info).setPositiveButton
                                (android.R.string.ok, null).show();
                        break;
                    // Statuses 40 and 41 count as paid and report 0. Status 42 and any unlisted
                    // status report -2.
                    case 40:
                    case 41:
                        msg = result.result.info;
                        TencentUnipay.queryResult(0, response, msg);
                        break;
                    case 42:
                    default:
                        msg = result.result.info;
                        TencentUnipay.queryResult(-2, response, msg);
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Defaults apply until pay overwrites session_id and session_type from appInfo. zoneid and
     * acctType keep these values for every call.
     */
    private static String session_id = "openid";
    private static String session_type = "kp_actoken";
    private static String zoneid = "1"; //zoneId(服务器id) 默认为1;
    private static String acctType = "common";
    private static String saveValue;

    private static String orderId;

    private static String openid;
    private static String openkey;
    private static String pay_token;

    private static String pf;
    private static String pfkey;

    /**
     * Polls AlriTraServer.DIAMOND_ORDER_STATUS every 2000 ms, starting 2000 ms after the call, and
     * shows a non-cancelable progress dialog meanwhile. Each tick rebuilds queryParame from
     * AlriTra's session values and from the credentials stored by onStart and pay.
     */
    private static void queryOrderStatus(final String orderId) {
        final String purchaseUrl = AlriTraServer.DIAMOND_ORDER_STATUS;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Post-increment, so the check sees the old value. Starting from 0, requests go
                // out for old values 0 through 10, and the next tick takes the else branch, which
                // reports code 0 with a timeout message and stops.
                if (requestNum++ <= 10) {
                    queryParame = new Bundle();
                    queryParame.putString("platformOrderId", orderId);
                    queryParame.putString("userId", String.valueOf(AlriTra.getUid()));
                    queryParame.putString("authorCode", AlriTra.getAuthCode());
                    queryParame.putString("appId", String.valueOf(AlriTra.getAppId()));
                    queryParame.putString("clientId", AlriTra.getClientId());


                    queryParame.putString("mode", mode);
                    queryParame.putString("appid", appid);
                    queryParame.putString("appkey", appkey);
                    queryParame.putString("openid", openid);
                    queryParame.putString("openkey", openkey);
                    queryParame.putString("pay_token", pay_token);
                    queryParame.putString("pf", pf);
                    queryParame.putString("pfkey", pfkey);
                    queryParame.putString("sessionId", session_id);
                    queryParame.putString("sessionType", session_type);
                    Util.sendMsg(purchaseUrl, queryParame, true, queryListener, null);
                } else {
                    AlriTra.getPurchaseListener()
                            .onComplete(0, "请求超时");
                    timer.cancel();
                    timer = null;
                    requestNum = 0;
                }
            }
        }, 2 * 1000, 2 * 1000);
        showProgressDialog();
    }

    private static ProgressDialog progressDialog;

    private static void showProgressDialog() {
        // Attaches to the first Activity in AlriTra.stackList, so that list must not be empty. The
        // dialog cannot be cancelled by the user and stays until dismissProgressDialog runs.
        progressDialog = new ProgressDialog(AlriTra.stackList.get(0));
        progressDialog.setMessage("努力通讯中，请稍等片刻！");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private static void dismissProgressDialog() {
        // Does nothing when no dialog was created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
