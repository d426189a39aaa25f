/*
 * Wraps the WandouPay SDK for login and payment. init must come first: it stores the activity, app
 * name and login listener, and calls PayConfig.init with the key pair. wdjLogin forwards the SDK
 * login result to that listener and, on success, registers a role for the user. thirdSDKPay parses
 * the order response and hands price, goods name and order id to pay. pay starts the SDK payment
 * on the UI thread and passes the outcome to a WdjPayListener.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alritra.gamesdk.util.AlriTraResponse;
import com.wandoujia.sdk.plugin.paydef.LoginCallBack;
import com.wandoujia.sdk.plugin.paydef.User;
import com.wandoujia.sdk.plugin.paydef.WandouPay;
import com.wandoujia.sdk.plugin.paysdkimpl.PayConfig;
import com.wandoujia.sdk.plugin.paysdkimpl.WandouAccountImpl;
import com.wandoujia.sdk.plugin.paysdkimpl.WandouPayImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class Wdj {
    static Activity _act = null;
    /**
     * One account object and one pay object are created when the class loads, and every call
     * shares them.
     */
    private static WandouAccountImpl account = new WandouAccountImpl();
    static WandouPay wandoupay = new WandouPayImpl();
    public static String checkTokenUrl = "https://pay.wandoujia.com/api/uid/check";
    /**
     * Application context kept from init. createRole receives it instead of the activity.
     */
    static Context appContext;
    public static String _appName = null;
    public static WdjLoginListener _listen = null;

    public static void init(Activity act, String appkey_id, String secretkey, String appName, WdjLoginListener listen) {
        _act = act;
        _appName = appName;
        _listen = listen;
        //初始化豌豆荚SDK
        PayConfig.init(_act, appkey_id, secretkey);
        appContext = _act.getApplicationContext();
    }

    public static void wdjLoginOut() {
        account.doLogout(_act, null);
    }

    /**
     * _act and _listen come from init. Without init the callbacks throw NullPointerException.
     */
    public static void wdjLogin() {
        account.doLogin(_act, new LoginCallBack() {
            @Override
            public void onSuccess(User user, int status) {
                String sdkToken = user.getToken();
                Long sdkUid = user.getUid();
                _listen.onSuccess(sdkUid, sdkToken, status);
                //登陆成功后为该用户注册分区和角色
                account.createRole(appContext, user, "gameZone", "roleName");
            }

            //当登陆失败时调用该回调函数返回错误码和错误详情
            @Override
            public void onError(int errorCode, String message) {
                _listen.onError(errorCode, message);
            }
        });
    }

    public static class WdjUser extends User {
    }

    /**
     * Outcome of pay. Both methods receive the SDK's numeric user id as a string, plus the order
     * id.
     */
    public interface WdjPayListener {
        public void onError(String userName, String order);

        public void onSuccess(String userName, String order);
    }

    /**
     * Receives the result of wdjLogin. onSuccess runs before the role is created.
     */
    public interface WdjLoginListener {
        public void onError(int errorCode, String message);

        public void onSuccess(Long sdkUid, String sdkToken, int status);
    }

    //支付相关方法
    public static void thirdSDKPay(AlriTraResponse tyr) {
        try {
            String result = tyr.getResult();
            JSONObject jo = new JSONObject(result);
            JSONObject resultJo = jo.getJSONObject("result");
            Long price = Long.valueOf(resultJo.getString("charge"));
            String orderId = resultJo.getString("orderPlatformId");
            String tradeName = resultJo.getString("goodsName");
            pay(tradeName, price, orderId, new WdjPayListener() {

                @Override
                public void onSuccess(String userName, String order) {
                    Log.w("DemoPay", "onSuccess:" + order + userName);
                }

                @Override
                public void onError(String userName, String order) {
                    Log.w("DemoPay", "onSuccess:" + order + userName);
                }
            });
        } catch (JSONException e) {
            Log.i("wdjJSON", "wdjJSON" + e);
        }
    }

    /**
     * Posts the SDK call to the UI thread of _act, so callers on other threads can use it. _act
     * must be set by init.
     */
    public static void pay(final String tradeName, final Long price, final String thirdOrderId, final WdjPayListener payListener) {
        _act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //用户开始支付:充值面额、商品描述、自己的订单号、订单回调
                wandoupay.pay(_act, price, tradeName, thirdOrderId, new WandouPay.Callback() {

                    @Override
                    //用户支付成功时调用：第一个参数为用户的Id，第二个参数为付款的订单Id
                    public void onSuccess(long userId, String order) {
                        // Appending "" gives the decimal text of the long, so 42 becomes "42".
                        payListener.onSuccess(userId + "", order);
                    }

                    @Override
                    //用户异常中断付款流程时调用
                    public void onError(long userId, String order) {
                        payListener.onError(userId + "", order);
                    }
                });
            }
        });


    }

}
