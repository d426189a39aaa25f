// Stand-in for China Unicom WoStore (billing): answers PayResult flag 3 (cancel) unless a test sets
// testPaid (flag 1).
package com.unicom.dcLoader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Utils {
	public static boolean testPaid = false;
	private static final Utils INS = new Utils();

	public enum VacMode {
		single
	}

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int flag2, String error);
	}

	public static Utils getInstances() {
		return INS;
	}

	public void init(Activity act, String appId, String cpCode, String cpId, String company, String telephone,
			String appName, UnipayPayResultListener l) {
	}

	public void setBaseInfo(Activity act, boolean a, boolean b, String callbackUrl) {
	}

	public void pay(Activity act, final String payCode, String prodCode, String prodName, String price, String orderId,
			String uid, VacMode mode, final UnipayPayResultListener l) {
		// Answers without any payment screen and ignores price, product and order, unlike the real
		// SDK.
		new Handler(Looper.getMainLooper()).post(() -> l.PayResult(payCode, testPaid ? 1 : 3, 0, testPaid ? "支付成功" : "支付取消"));
	}

	public void exit(Activity act) {
	}
}
