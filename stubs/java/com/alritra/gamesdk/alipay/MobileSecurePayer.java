// Stand-in for the Alipay secure-pay service (billing): answers resultStatus 6001 (user cancel) unless a
// test sets testPaid (9000, echoing the signed order as the result).
package com.alritra.gamesdk.alipay;

import android.app.Activity;
import android.os.Handler;

public class MobileSecurePayer {
	public static boolean testPaid = false;

	public boolean pay(String orderInfo, Handler h, int what, Activity act) {
		String r = testPaid ? "resultStatus={9000};memo={};result={" + orderInfo + "}"
				: "resultStatus={6001};memo={用户中途取消};result={}";
		h.sendMessage(h.obtainMessage(what, r));
		return true;
	}
}
