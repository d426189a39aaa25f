// Stand-in for China Mobile MM SMS purchase (billing): answers onBillingFinish code 1 (cancelled)
// unless a test sets testPaid (code 0).
package mm.sms.purchasesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class SMSPurchase {
	public static boolean testPaid = false;
	private static final SMSPurchase INS = new SMSPurchase();

	public static SMSPurchase getInstance() {
		return INS;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void smsOrder(Activity act, String payCode, final OnSMSPurchaseListener l, final String orderId) {
		new Handler(Looper.getMainLooper()).post(() -> l.onBillingFinish(testPaid ? 0 : 1, orderId));
	}
}
