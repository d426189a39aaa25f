/*
 * Builds a direct-purchase request from the caller's order data and SDK-wide state, sends it to
 * the server, and hands the reply to whichever third-party payment SDK the reply's payType
 * selects. pay fills a Bundle that serves as both the URL query and the request parameters, then
 * calls _thirdPay, whose onComplete does the routing. showSmallScreen and showPaySelecte let the
 * user pick an entry of ThirdSDKConfig.paySDKArray. They store it in ThirdSDKConfig.thirdPaySDK
 * and call pay with the four varargs in the order product id, order id, price, goods name. The
 * singleton's payDialog links the dialog to its button handlers.
 */
package com.alritra.gamesdk.api;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.alritra.gamecenter.android.ThirdSDKConfig;
import com.alritra.gamecenter.android.third.WoStore;
import com.alritra.gamecenter.android.thirdSDK.ThirdSDK;
import com.alritra.gamesdk.config.AlriTraLang;
import com.alritra.gamesdk.util.AppIdRelation;
import com.alritra.gamesdk.util.CMacAddr2;
import com.alritra.gamesdk.util.Http;
import com.alritra.gamesdk.util.AlriTraResponse;
import com.alritra.gamesdk.util.Util;
import com.alritra.gamesdk.view.AlertPopupWindow;
import com.alritra.gamesdk.view.ViewUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直接支付接口
 */
public class ThirdPay {

    /**
     * Created lazily on the first getIns call and reused after that, so payDialog is shared by
     * every caller.
     */
    private static ThirdPay thirdPay = null;// 单例模式
    private static String TAG = ThirdPay.class.getSimpleName();
    /**
     * Set by showSmallScreen and cleared by a button click once the dialog is dismissed.
     */
    public AlertDialog payDialog;

    /**
     * 获取单例
     */
    public static ThirdPay getIns() {
        if (thirdPay == null) {
            thirdPay = new ThirdPay();
        }
        return thirdPay;
    }

    /**
     * 生成沃商店支付所需的appInfo，未配置时返回一个临时订单标识
     */
    private String getWoStorePayInfo() {
        // When AlriTra.appInfo is empty, pay sends this result as the appInfo parameter.
        String appInfo = "";
        if (WoStore.appInfo != null) {
            // These assignments change the shared WoStore.appInfo object in place before it is
            // serialized, so its device and user fields always hold the latest values.
            WoStore.appInfo.ip = Util.getLocalIPAddress();
            WoStore.appInfo.appversion = Util.getPackageVersionCode() + "";
            WoStore.appInfo.mac = CMacAddr2.getins().GetMac();
            WoStore.appInfo.imei = Http.getLocalDeviceId(AlriTra.getAct());
            WoStore.appInfo.uid = AlriTra.getUid() + "";
            Log.i("AlriTra", "WoStore.appInfo json is =" + new Gson().toJson(WoStore.appInfo));
            appInfo = new Gson().toJson(WoStore.appInfo);
        } else {
            // With no WoStore config the value is "my_app_order_" followed by the current epoch
            // milliseconds, so two calls in the same millisecond give the same string.
            appInfo = "my_app_order_" + System.currentTimeMillis();
        }
        return appInfo;
    }

    /**
     * 支付入口
     *
     * @param buttonId  商品ID
     * @param orderId   订单ID
     * @param price     价格
     * @param goodsName 商品名称
     * @param payType   支付方式
     */
    public void pay(final String buttonId, final String orderId, String price, String goodsName, final String payType) {
        // The same Bundle is encoded into the query string and also passed to Util.sendMsg, so
        // both carry identical values.
        final Bundle parameters = new Bundle();

        parameters.putString("authInfo", AlriTra.authInfo);
        // 未设置appInfo时使用沃商店支付信息
        if (TextUtils.isEmpty(AlriTra.appInfo)) {
            // An app-level appInfo set on AlriTra takes priority, and the WoStore info is only
            // built when it is null or empty.
            parameters.putString("appInfo", getWoStorePayInfo());
        } else {
            parameters.putString("appInfo", AlriTra.appInfo);
        }
        parameters.putString("appId", AlriTra.getAppId() + "");
        parameters.putString("clientId", AlriTra.getClientId());
        parameters.putString("deviceId", AlriTra.getDevice());
        parameters.putString("apiVer", AlriTra.getVersion());
        // 手机cpuid
        if (AlriTra.getCpuId() != null && !AlriTra.getCpuId().equals("")) {
            parameters.putString("cpuid", AlriTra.getCpuId());
        }
        // Sent as the string "false".
        parameters.putString("dir", String.valueOf(false));
        parameters.putString("v", AlriTra.getVersion());

        // 订单ID
        parameters.putString("orderId", orderId);
        // 商品价格
        parameters.putString("orderPrice", price);
        // 商品描述
        parameters.putString("orderDesc", "");
        parameters.putString("orderPicUrl", "");
        // 商品名称
        parameters.putString("orderName", goodsName);
        parameters.putString("payChannel", AlriTra.getPayChannel()); // 渠道包

        // 支付方式
        parameters.putString("payType", payType);
        // 商品ID
        parameters.putString("prodId", buttonId);
        parameters.putString("phonenum", "");
        parameters.putString("phoneType", AlriTra.getPhoneType());
        // Only this Bundle feeds the query. A parameter added after this line would reach sendMsg
        // but not the URL.
        String url = AlriTra.STRAIGHT_PURCHASE_URL + "?" + Http.encodeUrl(parameters);
        _thirdPay(url, parameters, goodsName);
    }

    /**
     * 调用服务端接口
     */
    private void _thirdPay(final String url, final Bundle parameters, final String goodsName) {
        Util.sendMsg(url, parameters, new Util.RequestListener() {

            @Override
            public void onMalformedURLException(MalformedURLException e) {
            }

            @Override
            public void onIOException(IOException e) {
            }

            @Override
            public void onFileNotFoundException(FileNotFoundException e) {
            }

            /**
             * 回调函数
             */
            @Override
            public void onComplete(String url, String _response) {
                // The SDKs below are given the whole AlriTraResponse wrapper, while the parsed
                // "result" object is only used here to choose the route.
                AlriTraResponse tyr = new AlriTraResponse(_response);
                String response = tyr.getResult(); // 判断是否返回正确的数据
                Http.logd(TAG, "v1/pay/straight接口的返回值 = " + _response);
                try {
                    // If "result" or its payType is missing, getJSONObject or getString throws
                    // JSONException and no SDK or alert is called.
                    JSONObject jo = new JSONObject(response).getJSONObject("result");
                    jo.put("goodsName", goodsName);
                    String payType = jo.getString("payType");
                    boolean isLinkYun = "linkyun".equals(payType) || "linkyununion".equals(payType);

                    // Branches are checked in order: EFT, zhangqu, linkyun, then the multi-SDK
                    // array, then the single configured SDK. The first match wins.
                    if ("EFTChinaUnion.msg".equals(payType) || "EFTChinaTelecom.msg".equals(payType)) {
                        Log.d("ThirdPay", "eft pay");
                        ThirdSDKConfig.thirdPayEFTSDK.pay(tyr);

                    } else if ("zhangqu".equals(payType)) {
                        Log.d("ThirdPay", "zhangqu pay ");
                        ThirdSDKConfig.thirdPayZhangQuSDK.pay(tyr);

                    } else if (payType != null && isLinkYun) { // 联运支付
                        Log.d(TAG, "ThirdPay by LinkYun");
                        ThirdSDKConfig.thirdPayLinkYunSDK.pay(tyr);
                    } else if (payType != null && ThirdSDKConfig.paySDKArray != null) {
                        // 多支付方式
                        if (payType.equals("360.liantong.wo")) {
                            payType = "liantong.wo";
                        } else if (payType.equals("360.ydmm")) {
                            payType = "ydmm";
                        }
                        ThirdSDK[] sdkArray = ThirdSDKConfig.paySDKArray;
                        // The loop does not stop at a match, so every SDK whose name equals
                        // payType gets pay(tyr).
                        for (ThirdSDK sdk : sdkArray) {
                            Log.i("ThirdPay", "thirdMultiPay sdkName is " + sdk.getName());
                            if (sdk.getName().equals(payType)) {
                                sdk.pay(tyr);
                            }
                        }
                    } else if (payType != null && ThirdSDKConfig.thirdPaySDK != null) {

                        // 单独支付方式
                        Log.d(TAG, "ThirdSDK pay!!!");
                        ThirdSDKConfig.thirdPaySDK.pay(tyr);
                    } else {
                        Log.e("ThirdPay", "_thirdPay 第三方支付方式出错！");
                        Util._alert(AlriTra.getAct(), AlriTraLang.THIRD_PAY_FAILD, false);
                    }
                } catch (JSONException e) {
                    Log.i("straightPurchase faild", "JSONObject faild");
                }
            }
        }, null);
    }

    /**
     * 选择支付方式，显示一个小窗口
     */
    public void showSmallScreen(final String... arr) {
        // The dialog is built on the UI thread because pay flows may be started from other
        // threads.
        AlriTra.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(AlriTra.getAct());
                LinearLayout layout = new LinearLayout(AlriTra.getAct());
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                layout.setLayoutParams(param);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                // 为每个支付SDK添加一个按钮
                int num = ThirdSDKConfig.paySDKArray.length;
                for (int i = 0; i < num; i++) {
                    String paySDKName = ThirdSDKConfig.paySDKArray[i].getName();
                    // The label comes from AppIdRelation.thirdPaySDKMap keyed by SDK name, so an
                    // unmapped name gives a null label.
                    String label = AppIdRelation.thirdPaySDKMap.get(paySDKName);
                    layout.addView(createBt(label, i, arr));
                }
                builder.setTitle("请选择支付方式").setView(layout);
                // Stored so that the button handler created in createBt can dismiss this dialog.
                payDialog = builder.show();

            }
        });
    }

    private Button createBt(String label, int id, final String... arr) {
        Button ib = new Button(AlriTra.getAct());
        ib.setId(id);
        ib.setText(label);
        // Zero width with weight 1 makes every button take an equal share of the horizontal row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
        ib.setLayoutParams(layoutParams);
        ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v.getId() is the paySDKArray index set above, so the clicked SDK becomes the
                // single configured SDK before pay runs.
                ThirdSDKConfig.thirdPaySDK = ThirdSDKConfig.paySDKArray[v.getId()];
                // arr must hold at least four values. Fewer throws ArrayIndexOutOfBoundsException
                // at click time.
                pay(arr[0], arr[1], arr[2], arr[3], ThirdSDKConfig.thirdPaySDK.getName());

                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();
                    payDialog = null;
                }
            }
        });
        return ib;
    }

    /**
     * 显示支付方式选择弹窗
     */
    public void showPaySelecte(final String... arr) {
        AlriTra.getAct().runOnUiThread(new Runnable() {
            public void run() {
                // arr[3] (goods name) and arr[2] (price) are handed to the popup for display.
                final AlertPopupWindow view = new AlertPopupWindow(AlriTra.getAct(), arr[3], arr[2]);
                // The popup is 500 by 300 dp and focusable.
                final PopupWindow window = new PopupWindow(view, ViewUtils.dipToPx(AlriTra.getAct(), 500),
                        ViewUtils.dipToPx(AlriTra.getAct(), 300), true);

                // Views with ids 1 and 2 are looked up inside the AlertPopupWindow and used as the
                // two choice buttons.
                final View v1 = view.findViewById(1);
                final View v2 = view.findViewById(2);

                v1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The view with id 1 selects paySDKArray[1] and the view with id 2 selects
                        // paySDKArray[0], so the array needs at least two entries.
                        ThirdSDKConfig.thirdPaySDK = ThirdSDKConfig.paySDKArray[1];
                        pay(arr[0], arr[1], arr[2], arr[3], ThirdSDKConfig.thirdPaySDK.getName());
                    }
                });

                v2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ThirdSDKConfig.thirdPaySDK = ThirdSDKConfig.paySDKArray[0];
                        pay(arr[0], arr[1], arr[2], arr[3], ThirdSDKConfig.thirdPaySDK.getName());
                        // After starting payment, this handler closes the popup if it is still
                        // showing.
                        if (window != null && window.isShowing()) {
                            window.dismiss();
                        }
                    }
                });

                // Giving the PopupWindow a background drawable is what lets outside touches and
                // the back key dismiss it on older Android versions.
                window.setBackgroundDrawable(new BitmapDrawable());
                window.showAtLocation(view, Gravity.CENTER, 0, 0);
            }
        });

    }


}
