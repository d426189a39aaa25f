// Stand-in for China Unicom UniPay (billing): answers PayResult flag 3 (cancel) unless a test sets
// testPaid (flag 1).
package com.unipay.unipay_sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unipay.beans.GameBaseBean;
import com.unipay.beans.PayValueBean;

public class UniPay {
	public static boolean testPaid = false;
	private static final UniPay INS = new UniPay();

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int flag2, String error);
	}

	public static UniPay getInstance() {
		return INS;
	}

	public void init(Activity act, GameBaseBean bean) {
	}

	public void setPaySelected(boolean a, boolean b) {
	}

	public void pay(Activity act, final PayValueBean bean, final UnipayPayResultListener l) {
		// Answers at once without a payment screen; the bean's price and order are ignored.
		new Handler(Looper.getMainLooper()).post(() -> l.PayResult(bean.payCode, testPaid ? 1 : 3, 0, testPaid ? "支付成功" : "支付取消"));
	}
}
