// Stand-in for China Telecom eGame SMS pay (billing): answers payCancel unless a test sets testPaid.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class EgamePay {
	public static boolean testPaid = false;

	public static void payBySms(Activity act, final int money, final String orderId, final EgamePayListener l) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (testPaid)
				l.paySuccess(money, orderId);
			else
				l.payCancel(money, orderId);
		});
	}
}
