/*
 * A singleton, created on first use, whose methods post an AlipayApi payment onto the activity's
 * UI thread. The API's Handler, dialogs and toasts are created there, and each call uses a fresh
 * AlipayApi.
 */
package com.alritra.gamesdk.api;

import android.app.Activity;

import com.alritra.gamesdk.alipay.AlipayApi;

public class AliPay {
    private static AliPay aliPay = null;
    public static AliPay getIns(){
        if(aliPay == null){
            aliPay = new AliPay();
        }
        return aliPay;
    }

    public void alipayPurchase(final Activity act, final String orderId ,final String goodsName,final String price){
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlipayApi api = new AlipayApi(act);
                // Payments started here use AlriTra.ALIPAY_CALLBACK_URL as the notify URL.
                api.toPay(orderId, goodsName, price,AlriTra.ALIPAY_CALLBACK_URL);
            }
        });
    }

    public void alipay360Purchase(final Activity act, final String payData){
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlipayApi api = new AlipayApi(act);
                api.toPayWithPayData(payData);
            }
        });
    }
}
