package com.alritra.gamecenter.android.third;

import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.util.SDKToast;
import com.unipay.unipay_sdk.UniPay;

// UniPay result of ChinaUnicom.pay: flag 1 paid, 2 failed, 3 cancelled (the SDK notifies the server).
public class UnipayReuslt implements UniPay.UnipayPayResultListener {
	@Override
	public void PayResult(String paycode, int flag, int flag2, String error) {
		SDKToast.Toast(error);
		AlriTra.getPurchaseListener().onComplete(flag == 1 ? 0 : flag == 3 ? -1 : -2, error);
	}
}
