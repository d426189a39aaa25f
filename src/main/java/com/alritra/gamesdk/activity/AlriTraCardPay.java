/*
 * Handles the prepaid card form. The listener reads the amount, number and password from three
 * EditTexts found by the CARD_* ids, and stops with a toast on the first empty field. Otherwise it
 * builds a Bundle for the new or the legacy charge request. _cardPay sends the request through
 * Util.sendMsg and routes the reply. In the new flow the result status sends it to AlriTraDiamond
 * polling, a dialog or queryResult; in the legacy flow it goes through Util.purchaseCallBack and
 * the AlriTraResponse code. payConfig must be filled before the first click.
 */
package com.alritra.gamesdk.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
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

/**
 * Builds the click handler for the prepaid card form and sends the card to one of two charge
 * endpoints, chosen by AlriTra.isNewPay.
 */
@SuppressWarnings("deprecation")
public class AlriTraCardPay {
    /**
     * Overwritten by every cardPayListener call, so the legacy reply closes the dialog of the
     * activity wired most recently.
     */
    private static AlriTraActivity act;
    /**
     * View ids the click handler passes to act.findViewById; the form's EditTexts must carry these
     * ids for the casts and getText calls to work.
     */
    public static final int CARD_AMOUNT = 0x5B8D81;
    public static final int CARD_NUMBER = 0x5B8D82;
    public static final int CARD_PASSWD = 0x5B8D83;
    public static final int PRICE_BUTTON = 0x5B8D84;
    /**
     * Read at click time: index 2 becomes chargeType (new flow) or payType (legacy), and index 3
     * becomes card_code, so the legacy branch needs at least four entries.
     */
    public static String[] payConfig = null;

    /**
     * Returns an AlriTraClick wrapping the handler; nothing is validated or sent until the view is
     * clicked.
     */
    public static View.OnClickListener cardPayListener(AlriTraActivity activity) {
        act = activity;

        AlriTraClick mListener = new AlriTraClick(act);
        mListener.setEvent(new AlriTraClick.clickListener() {

            @Override
            public void onComplete(View v) {
                EditText amount = (EditText) act.findViewById(CARD_AMOUNT);
                EditText number = (EditText) act.findViewById(CARD_NUMBER);
                EditText passwd = (EditText) act.findViewById(CARD_PASSWD);

                // The bundle is filled before the checks below, so the three card fields go out
                // exactly as typed, without trimming.
                Bundle parame = new Bundle();
                parame.putString("card_amount", amount.getText().toString());
                parame.putString("card_number", number.getText().toString());
                parame.putString("card_pwd", passwd.getText().toString());

                // Fields are checked in the order amount, number, password; the first empty one
                // closes the dialog, shows its toast and returns without sending any request.
                if (TextUtils.isEmpty(amount.getText())) {
                    act.dialogClose();
                    SDKToast.Toast("请选择充值卡面额");
                    return;
                } else if (TextUtils.isEmpty(number.getText())) {
                    act.dialogClose();
                    SDKToast.Toast("请输入充值卡卡号码");
                    return;
                } else if (TextUtils.isEmpty(passwd.getText())) {
                    act.dialogClose();
                    SDKToast.Toast("请输入充值卡密码");
                    return;
                } else if (AlriTra.isNewPay) {
                    // packArgs runs before the order fields are added, and this request goes to
                    // PAY_CHARGE_CARD_URL with the encryption flag set.
                    Util.packArgs(parame);
                    parame.putString("platformOrderId", AlriTra._orderId);
                    parame.putString("chargeType", payConfig[2]);
                    _cardPay(AlriTraServer.PAY_CHARGE_CARD_URL, parame, true);
                } else {
                    // Legacy flow: the same bundle is also encoded into the query string of
                    // AlriTra.PAY_CHARGE, and the request is sent unencrypted.
                    parame.putString("authInfo", AlriTra.authInfo);
                    parame.putString("orderId", AlriTraPay._orderId);
                    parame.putString("orderPrice", String.valueOf(AlriTraPay._price));
                    parame.putString("orderName", AlriTraPay._goodsName);
                    parame.putString("prodId", AlriTraPay._buttonId);
                    parame.putString("clientId", AlriTra.getClientId());
                    parame.putString("appId", String.valueOf(AlriTra.getAppId()));
                    parame.putString("payType", payConfig[2]);
                    parame.putString("card_code", payConfig[3]);

                    _cardPay(AlriTra.PAY_CHARGE + "?"
                            + Http.encodeUrl(parame), parame, false);
                }
            }
        });
        return mListener;
    }

    /**
     * Sends the bundle and dispatches the reply; AlriTra.isNewPay is read again when the reply
     * arrives, not carried over from the click.
     */
    private static void _cardPay(String purchaseUrl, Bundle parame, boolean isEncrty) {
        Util.sendMsg(purchaseUrl, parame, isEncrty, new Util.RequestListener() {
            @Override
            public void onComplete(String purchaseUrl, String response) {
                if(AlriTra.isNewPay){
                    PayResponseInfo info = new Gson().fromJson(response, PayResponseInfo.class);
                    // Each status is matched by a substring test against a comma-separated list,
                    // with the lists tried in order; processing statuses start AlriTraDiamond
                    // polling on AlriTra._orderId, which shows its own progress dialog and reports
                    // the outcome later.
                    if(info!=null&& info.result !=null&& "0,10,20,30".contains(info.result.status)){
                        // 充值中状态，等待游戏查询订单
                        AlriTraDiamond.queryOrderStatus(AlriTra._orderId);
                    }else if(info!=null&& info.result !=null&& ("12,11".contains(info.result.status))){// 兑换失败
                        // Failed statuses show info.error.info in a plain dialog on the current
                        // activity and do not call the purchase listener.
                        AlertDialog.Builder dialog = new AlertDialog.Builder(AlriTra.getCurrentAct());
                        dialog.setMessage(info.error.info).setPositiveButton(android.R.string.ok, null).show();

                    }else if(info!=null&& info.result !=null&& "40,41".contains(info.result.status)){// 兑换成功
                        AlriTraDiamond.queryResult(0, response, "充值成功");

                    }else if(info!=null&& info.result !=null&& "42".contains(info.result.status)){
                        AlriTraDiamond.queryResult(-2, response, "消费失败");
                    }else{
                        // Any other reply, including one without result, is reported to the
                        // purchase listener as -2 with the network-failure JSON, after an optional
                        // dialog built from info.error.
                        if(AlriTra.isShowDialog){ // 显示提示框
                            AlriTraDiamond.showPayResultDialog(info.error.info);
                        }
                        AlriTra.getPurchaseListener().onComplete(-2,"{'error':{'code':-2,'info':'网络连接失败！'}}");
                    }
                }else{
                    // purchaseCallBack gets every legacy reply first; on code 0 the stored order
                    // data is cleared and the activity at index 0 of stackList finishes.
                    Util.purchaseCallBack(response);
                    AlriTraResponse tyr = new AlriTraResponse(response);
                    if (tyr.getCode() == 0) {
                        AlriTraPay.clearData();

                        AlriTra.stackList.get(0).finish();
                        SDKToast.Toast("恭喜付费成功！");
                    }
                    // The card dialog is closed for every legacy reply, whether or not it
                    // succeeded.
                    act.dialogClose();
                }
            }

            @Override
            public void onIOException(IOException e) {
                // Transport errors in both flows go straight to the purchase listener as -2, and
                // the card dialog is left open.
                AlriTra.getPurchaseListener().onComplete(-2,"{'error':{'code':-2,'info':'网络连接失败！'}}");

            }

            @Override
            public void onFileNotFoundException(FileNotFoundException e) {
                AlriTra.getPurchaseListener().onComplete(-2,"{'error':{'code':-2,'info':'网络连接失败！'}}");

            }

            @Override
            public void onMalformedURLException(MalformedURLException e) {
                AlriTra.getPurchaseListener().onComplete(-2,"{'error':{'code':-2,'info':'网络连接失败！'}}");

            }
        }, null);
    }
}
