// Stand-in for Baidu DuoKu: login answers the stand-in account (state 1021); the charge centre
// answers unpaid (doOrderCheck false) unless a test sets testPaid.
package com.duoku.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class DkPlatform {
	public static boolean testPaid = false;
	private static final DkPlatform INS = new DkPlatform();
	private String uid;

	public static DkPlatform getInstance() {
		return INS;
	}

	public void init(Activity act, DkPlatformSettings settings) {
	}

	public void dkSetScreenOrientation(int orientation) {
	}

	public void dkLogin(Activity act, final DkProCallbackListener.OnLoginProcessListener l) {
		uid = "standin_duoku_uid";
		new Handler(Looper.getMainLooper()).post(() -> l.onLoginProcess(1021));
	}

	public String dkGetLoginUid() {
		return uid;
	}

	public void dkUniPayForCoin(Activity act, int ratio, String coinName, final String orderId, int amount,
			String ext, final DkProCallbackListener.OnExitChargeCenterListener l) {
		if (l != null)
			new Handler(Looper.getMainLooper()).post(() -> l.doOrderCheck(testPaid, orderId));
	}
}
