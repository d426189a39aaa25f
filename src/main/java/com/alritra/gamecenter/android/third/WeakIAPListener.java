package com.alritra.gamecenter.android.third;

import com.alritra.gamecenter.android.ThirdSDKConfig;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.util.SDKToast;

import mm.sms.purchasesdk.OnSMSPurchaseListener;

// SMS billing result of WeakChinaMobile.pay: code 0 paid, else not paid.
public class WeakIAPListener implements OnSMSPurchaseListener {
	@Override
	public void onBillingFinish(int code, String orderId) {
		if (code == 0) {
			SDKToast.Toast("支付成功!");
			ThirdSDKConfig.clientCallBack(WeakChinaMobile.getAct(), WeakChinaMobile.getOrderID(), 1,
					WeakChinaMobile.getSecretKey(), WeakChinaMobile.getUrl());
			AlriTra.getPurchaseListener().onComplete(0, orderId);
		} else {
			SDKToast.Toast("支付未完成" + code);
			AlriTra.getPurchaseListener().onComplete(-1, "用户取消支付");
		}
	}
}
