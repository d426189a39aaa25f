/*
 * Builds Alipay payment requests and handles their results. toPay stores the order fields, builds
 * a quoted key=value order string from them and PartnerConfig, RSA-signs it and passes it with
 * mHandler to MobileSecurePayer. toPayWithPayData passes a ready-made string instead. Both first
 * need the secure pay service to be detected and PartnerConfig's partner and seller to be set. The
 * payer's reply arrives in mHandler as message 1, and its status and signature check choose a
 * tamper warning, a success path or a failure callback to AlriTra's purchase listener.
 */
package com.alritra.gamesdk.alipay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alritra.gamesdk.activity.AlriTraDiamond;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.util.SDKToast;

import java.net.URLEncoder;

public class AlipayApi {
    static String TAG = "AlipayApi";
    private ProgressDialog mProgress = null;
    Context mContext = null;// 上下文

    /**
     * toPay writes these order fields and getOrderInfo reads them, so they hold the values from
     * the latest toPay call on this instance.
     */
    String GOODS_NAME = "";// 商品名称
    String PRICE = "";// 商品金额
    String NOTIFY_URL = "";// 回调地址
    String T_ID = "";// 交易号 订单号

    public AlipayApi(Context context) {
        mContext = context;
    }

    public void toPay(String orderId,String goodsName, String price, String notify_url) {

        // 检查安全支付服务是否已安装
        MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(mContext);
        // Everything below needs the service to be present; if it is absent, the method returns
        // without starting a payment.
        boolean isMobile_spExist = mspHelper.detectMobile_sp();

        if (!isMobile_spExist) {
        } else {

            // 检查是否已配置商户信息
            if (!checkInfo()) {
                SDKToast.Toast("配置错误");
            } else {
                GOODS_NAME = goodsName;
                PRICE = price;

                // Only the notify URL is percent-encoded before it is quoted into notify_url; the
                // goods name and price go in as given.
                NOTIFY_URL = URLEncoder.encode(notify_url);

                T_ID = orderId;

                try {
                    // start pay for this order.
                    Log.i("ali", "=============================1");
                    // Example: order "T1", goods "Gem" and price "6" give
                    // out_trade_no="T1"&subject="Gem"&body="Gem 价格:6"&total_fee="6", after the
                    // partner and seller pairs and before notify_url.
                    String orderInfo = this.getOrderInfo();
                    Log.i("ali", "=============================2");
                    this.getSignType();
                    Log.i("ali", "=============================3");
                    // 计算订单的签名
                    String strsign = this.sign(orderInfo);
                    Log.i("ali", "=============================4");
                    strsign = URLEncoder.encode(strsign);
                    // 完整的符合支付宝参数规范的订单信息
                    final String info = orderInfo + "&" + getSignType() + "&" + "sign=" + "\"" + strsign + "\"";
                    Log.i("ali:", info);
                    MobileSecurePayer msp = new MobileSecurePayer();
                    // mContext must be an Activity; any other Context makes this cast throw, and
                    // the catch turns that into the failure toast. The 1 is the message code that
                    // mHandler acts on.
                    boolean bRet = msp.pay(info, mHandler, 1, (Activity) mContext);
                    if (bRet) {
                        closeProgress();
                    }
                } catch (Exception e) {

                    // Any exception from building, signing or starting the payment ends here, and
                    // the purchase listener gets no callback.
                    SDKToast.Toast("Failure calling remote service");
                    return;
                }
            }
        }
    }


    public void toPayWithPayData(String payData) {

        // 检查安全支付服务是否已安装
        MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(mContext);
        boolean isMobile_spExist = mspHelper.detectMobile_sp();
        if (!isMobile_spExist) {
            return;
        }

        // 检查是否已配置商户信息
        if (!checkInfo()) {
            SDKToast.Toast("配置错误");
        } else {

            try {
                // start pay for this order.
                MobileSecurePayer msp = new MobileSecurePayer();
                // payData is passed on unchanged, so the caller must supply a complete, signed
                // request; the PartnerConfig check above must still pass first.
                boolean bRet = msp.pay(payData, mHandler, 1, (Activity) mContext);
                if (bRet) {
                    closeProgress();
                }
            } catch (Exception e) {

                SDKToast.Toast("Failure calling remote service");
                return;
            }
        }
    }

    /**
     * create the order info. 创建订单信息
     */
    private String getOrderInfo() {
        // The pairs are joined by '&' with each value in double quotes, in the order partner,
        // seller, out_trade_no, subject, body, total_fee, notify_url.
        String strOrderInfo = "partner=" + "\"" + PartnerConfig.PARTNER + "\"";
        strOrderInfo += "&";
        strOrderInfo += "seller=\"" + PartnerConfig.SELLER + "\"";
        strOrderInfo += "&";
        strOrderInfo += "out_trade_no=\"" + T_ID + "\"";// 订单ID
        strOrderInfo += "&";
        strOrderInfo += "subject=\"" + GOODS_NAME + "\"";// 商品的标题/交易标题/订单标题/订单关键字等。
        strOrderInfo += "&";
        strOrderInfo += "body=\"" + GOODS_NAME + " 价格:" + PRICE + "\"";// 对一笔交易的具体描述信息。
        strOrderInfo += "&";
        strOrderInfo += "total_fee=\"" + PRICE + "\"";// 商品金额
        strOrderInfo += "&";
        strOrderInfo += "notify_url=\"" + NOTIFY_URL + "\"";// 网站后台地址
        return strOrderInfo;
    }
    /**
     * This variant leaves out the seller pair, takes its notify URL from
     * AlriTra.SD_ALIPAY_CALLBACK_URL, and adds service, charset, return URL, payment type, seller
     * id and a 10m it_b_pay pair.
     */
    private String getNewOrderInfo()
    {
        //组装订单的信息
        StringBuilder sb = new StringBuilder();
        sb.append("partner=\"");
        sb.append(PartnerConfig.PARTNER);
        sb.append("\"&out_trade_no=\"");
        sb.append(T_ID);
        sb.append("\"&subject=\"");
        sb.append(GOODS_NAME);
        sb.append("\"&body=\"");
        sb.append(GOODS_NAME + " 价格:" + PRICE);
        sb.append("\"&total_fee=\"");
        sb.append(PRICE);
        sb.append("\"&notify_url=\"");
        sb.append(URLEncoder.encode(AlriTra.SD_ALIPAY_CALLBACK_URL));
        sb.append("\"&service=\"mobile.securitypay.pay");
        sb.append("\"&_input_charset=\"UTF-8");
        sb.append("\"&return_url=\"");
        sb.append(URLEncoder.encode("http://m.alipay.com"));
        sb.append("\"&payment_type=\"1");
        sb.append("\"&seller_id=\"");
        sb.append(PartnerConfig.SELLER_ID);
        sb.append("\"&it_b_pay=\"10m");
        sb.append("\"");
        return new String(sb);
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content 待签名订单信息
     */
    private String sign(String content) {
        return Rsa.sign(content, PartnerConfig.RSA_PRIVATE);
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    private String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * get the char set we use. 获取字符集
     */
    private String getCharset() {
        return "charset=\"utf-8\"";
    }

    /**
     * the handler use to receive the pay result. 这里接收支付结果，支付宝手机端同步通知
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try {
                String strRet = (String) msg.obj;
                switch (msg.what) {
                    case 1:
                        closeProgress();
                        try {
                            // Takes the text between "resultStatus={" and "};memo=": for
                            // "resultStatus={9000};memo={}" the start is 0 + 14 = 14 and the end
                            // is 18, giving "9000". If either marker is missing, substring throws
                            // and the catch skips all further handling.
                            String tradeStatus = "resultStatus={";
                            int imemoStart = strRet.indexOf("resultStatus=");
                            imemoStart += tradeStatus.length();
                            int imemoEnd = strRet.indexOf("};memo=");
                            tradeStatus = strRet.substring(imemoStart, imemoEnd);

                            // 对结果进行处理
                            // 1.验证返回数据的签名
                            // 2.判断resultStatus 为“9000”则代表支付成功
                            ResultChecker resultChecker = new ResultChecker(strRet);
                            int retVal = resultChecker.checkSign();

                            // checkSign's result picks the branch: 1 shows the tamper warning, 2
                            // with status 9000 is success, and any other case reports
                            // onComplete(0, "onBackPressed").
                            if (retVal == 1) {
                                BaseHelper.showDialog(mContext, "提示", "您的订单信息已被非法篡改。",
                                        android.R.drawable.ic_dialog_alert);

                            } else if (tradeStatus.equals("9000")&&retVal == 2) {

                                // With isNewPay set, success leads to an order status query for
                                // AlriTra._orderId. Otherwise the listener gets "payFinish" and
                                // the current activity finishes only after the user dismisses the
                                // dialog.
                                if(AlriTra.isNewPay){
                                    AlriTraDiamond.queryOrderStatus(AlriTra._orderId);
                                }else{
                                    BaseHelper.showDialog(mContext, "提示",
                                            "支付成功。",
                                            android.R.drawable.ic_dialog_info, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    AlriTra.getPurchaseListener().onComplete(0, "payFinish");
                                                    AlriTra.getCurrentAct().finish();

                                                }
                                            });
                                }

                            } else {// 付款失败

                                //增加返回结果
                                AlriTra.getPurchaseListener().onComplete(0,"onBackPressed");
                            }
                        }
                        catch (Exception e) {
                        }
                        break;
                }

                super.handleMessage(msg);
            } catch (Exception e) {
            }
        }
    };

    /**
     * Setting the field to null makes later calls do nothing, and exceptions from dismiss are
     * ignored. This runs both when pay starts and when the result arrives.
     */
    void closeProgress() {
        try {
            if (mProgress != null) {
                mProgress.dismiss();
                mProgress = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * check some info.检测是否已经配置过
     * 将账户数据配置到PartnerConfig.java中
     */
    private boolean checkInfo() {
        // Both values must be non-null and non-empty for payment to go ahead.
        String partner = PartnerConfig.PARTNER;
        String seller = PartnerConfig.SELLER;
        if ((partner != null && partner.length() > 0)
                && (seller != null && seller.length() > 0))
            return true;
        return false;
    }

}
