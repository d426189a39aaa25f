// Stand-in for Lenovo pay (billing): answers unpaid (code -1) unless a test sets testPaid (code 0).
package com.lenovo.mpay.ifmgr;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class SDKApi {
	public static boolean testPaid = false;

	public static void init(Activity act, int orientation, String appid) {
	}

	public static void startPay(Activity act, final String params, final IPayResultCallback cb) {
		Log.i("SDKApi", "pay " + params);
		new Handler(Looper.getMainLooper()).post(() -> cb.onPayResult(testPaid ? 0 : -1, null, testPaid ? "paid" : "cancel"));
	}
}
