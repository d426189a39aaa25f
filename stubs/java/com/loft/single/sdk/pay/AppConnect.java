// Stand-in for the loft (UU) SMS fee view (billing): answers onError unless a test sets testPaid.
package com.loft.single.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppConnect {
	public static boolean testPaid = false;
	private static final AppConnect INS = new AppConnect();

	public static AppConnect getInstance(Context ctx) {
		return INS;
	}

	public void initSdk(String appHostId, String channelId) {
	}

	public void openFeeView(Activity act, String orderId, String goodsName, int price, final FeeCallBack cb) {
		Log.i("AppConnect", "pay " + orderId + " " + price + " " + goodsName);
		new Handler(Looper.getMainLooper()).post(() -> {
			if (testPaid)
				cb.onSuccess();
			else
				cb.onError(-1, "cancel");
		});
	}

	@Override
	public void finalize() {
	}
}
