// Stand-in for Laohu MobilePay (billing): placeOrder answers 1 (cancelled) unless a test sets
// testPaid (0).
package com.mobilepay.sdk;

import android.app.Activity;

public class MobilePay {
	public static boolean testPaid = false;

	public MobilePay(Activity act) {
	}

	public int placeOrder(float price) {
		return testPaid ? 0 : 1;
	}
}
