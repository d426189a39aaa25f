/*
 * Wraps the AppConnect SMS fee SDK. init stores the activity, secret key and callback URL and
 * starts the SDK. thirdSDKPay reads price, goods name and order id from the server response and
 * opens the fee view on the UI thread. On success feeCallback shows a toast and calls
 * ThirdSDKConfig.clientCallBack with the stored order id and callback URL. Errors are only shown
 * as a toast and logged.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.util.Log;

import com.loft.single.sdk.pay.AppConnect;
import com.loft.single.sdk.pay.FeeCallBack;
import com.alritra.gamecenter.android.ThirdSDKConfig;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.AlriTraResponse;

import org.json.JSONObject;

public class UU {
    static Activity activity;
    static String secretKey;
    static private String callbackUrl;


    /**
     * args must hold at least four values, in the order app host id, channel id, secret key and
     * callback URL. With fewer, the call throws ArrayIndexOutOfBoundsException.
     */
    public static void init(Activity act, String... args) {
        activity = act;
        String appHostId = args[0];
        String channelId = args[1];
        secretKey = args[2]; //第三方支付密钥

        callbackUrl = args[3];
        AppConnect.getInstance(activity).initSdk(
                appHostId,
                channelId);
    }

    /**
     * A missing field or bad JSON is only printed, and no fee view opens.
     */
    public static void thirdSDKPay(AlriTraResponse tyr) {

        try {
            String result = tyr.getResult();
            JSONObject resultJO = new JSONObject(result);
            JSONObject resJ = resultJO.getJSONObject("result");
            String price = resJ.getString("charge");
            String goodsName = resJ.getString("goodsName");
            orderID = resJ.getString("orderPlatformId");
            showDialog(price, goodsName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by thirdSDKPay and read later by showDialog and feeCallback.onSuccess, so both use the
     * latest order.
     */
    static private String orderID;

    private static void showDialog(final String... args) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A charge that is not an integer, such as "9.5", shows the toast and leaves price
                // at 0. The fee view then still opens with 0.
                int price = 0;
                try {
                    price = Integer.parseInt(args[0]);
                } catch (NumberFormatException e) {
                    SDKToast.Toast("uu短信支付价格格式错误");
                }

                AppConnect.getInstance(activity).openFeeView(activity, orderID, args[1], price, feeCallback);
            }
        });
    }

    public static void exitGame() {
        AppConnect.getInstance(activity).finalize();
    }

    // 支付结果回调接口
    static FeeCallBack feeCallback = new FeeCallBack() {
        // SDK 会在支付成功时调用
        public void onSuccess() {
            SDKToast.Toast("支付成功!");
            // Passes the stored orderID, status 1 and callbackUrl from init to
            // ThirdSDKConfig.clientCallBack.
            ThirdSDKConfig.clientCallBack(UU.activity, orderID, 1, "UU_CALLBACK_SECRET", callbackUrl);
        }

        public void onResult(int error, String memo) {

        }

        // SDK 会在支付发生错误时调用
        @Override
        public void onError(int error, String memo) {
            SDKToast.Toast("uu短信支付出错!" + error);
            Log.d("ThirdPay", "uu pay error = " + error + "--msg = " + memo);
        }

        public void onStart() {
        }
    };

}
