/*
 * Wraps the Utils payment loader. init passes the app identifiers to Utils, keeps them in appInfo
 * and stores the callback URL. thirdSDKPay turns the server's order response into five strings,
 * and pay hands them to Utils.pay as a single payment. Results arrive in PayResultListener, which
 * only prints the result and shows the error text as a toast.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.util.Log;

import com.alritra.gamecenter.android.ThirdSDKConfig;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.model.PayAppInfo;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.AlriTraResponse;
import com.unicom.dcLoader.Utils;

import org.json.JSONObject;

public class WoStore {

    /**
     * Filled by init from the same args the SDK receives. args[6] goes only here, as channelId.
     */
    public static PayAppInfo appInfo;
    private static Activity _act;
    private static String _url = null;

    /**
     * args needs at least eight entries: 0 woAppId, 2 cpId, 3 developer, 5 app name, 6 channel id
     * and 7 callback URL. Indexes 1 and 4 go only to the SDK.
     */
    public static void init(Activity act, String... args) {

        _act = act;

        Utils.getInstances()
             .init(act,

                   args[0],//woAppId
                   args[1],
                   args[2],//cpId
                   args[3],//developerId
                   args[4],
                   args[5],//appName
                   new PayResultListener());
        _url = args[7]; //第三方支付回调url
        appInfo = new PayAppInfo();
        appInfo.appName = args[5];
        appInfo.appDeveloper = args[3];
        appInfo.cpId = args[2];
        appInfo.woAppId = args[0];
        appInfo.channelId = args[6];
    }

    public static void thirdSDKPay(AlriTraResponse tyr) {

        try {
            String result = tyr.getResult();
            JSONObject jo = new JSONObject(result);
            JSONObject resultJo = jo.getJSONObject("result");
            String price = resultJo.getString("charge");
            JSONObject payDataJo = resultJo.getJSONObject("payData");
            String payCode = payDataJo.getString("msgOrderCode");
            String orderCodeProd = payDataJo.getString("orderProdCode");
            String orderProdName = payDataJo.getString("orderProdName");
            // Ten zero characters are put in front of the platform order id, so 123 becomes
            // 0000000000123.
            String orderID = "0000000000" + resultJo.getString("orderPlatformId");
            pay(payCode, orderCodeProd, orderProdName, price, orderID);

        } catch (Exception e) {
            // Any failure, including a missing field, shows the ThirdSDKConfig toast and skips
            // pay.
            ThirdSDKConfig.toastShow(_act);
            Log.i("AlriTraJSON", "woStore parse json exception");
        }


    }

    /**
     * args are, in order, pay code, product code, product name, price and order id, as thirdSDKPay
     * passes them. setBaseInfo runs before each payment with the callback URL from init.
     */
    private static void pay(String... args) {
        Utils.getInstances().setBaseInfo(_act, true, false, _url);

        Utils.getInstances().pay(_act,

                args[0], // 支付代码
                args[1], // 唯一标识
                args[2], // 商品名称
                args[3], // 商品价格
                args[4],
                AlriTra.getUid() + "", // 用户标识
                Utils.VacMode.single, // 单笔支付
                new PayResultListener());
    }

    public static void exit() {
        //! 联网SDK 退出
        Utils.getInstances().exit(_act);
    }


    /**
     * Serves both the SDK init and each payment. Flags 1, 2 and 3 show the error text as a toast.
     * Any other flag is only printed.
     */
    public static class PayResultListener implements Utils.UnipayPayResultListener {
        @Override
        public void PayResult(String paycode, int flag, int flag2, String error) {
            System.out.println("arg0 = " + paycode + "--flag = " + flag + "--flag2 = " + flag2 + "--error=" + error);

            switch (flag) {
                case 1:

                    SDKToast.Toast(error);
                    break;
                case 2:

                    SDKToast.Toast(error);
                    break;
                case 3:

                    SDKToast.Toast(error);
                    break;
            }
        }
    }
}
