// Stand-in for Wandoujia pay (billing): answers onError unless a test sets testPaid.
package com.wandoujia.sdk.plugin.paysdkimpl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.wandoujia.sdk.plugin.paydef.WandouPay;

public class WandouPayImpl implements WandouPay {
	public static boolean testPaid = false;

	@Override
	public void pay(Activity act, long price, String desc, final String orderId, final Callback cb) {
		Log.i("WandouPay", "pay " + orderId + " " + price + " " + desc);
		// No payment screen; price is ignored and the user id is fixed.
		new Handler(Looper.getMainLooper()).post(() -> {
			if (testPaid)
				cb.onSuccess(10001L, orderId);
			else
				cb.onError(10001L, orderId);
		});
	}
}
