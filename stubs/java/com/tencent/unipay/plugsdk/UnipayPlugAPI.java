// Stand-in for Tencent UniPay (billing): a save answers resultCode 2 (user cancel) unless a test
// sets testPaid (resultCode 0, the caller then queries the order).
package com.tencent.unipay.plugsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class UnipayPlugAPI {
	public static boolean testPaid = false;
	private IUnipayServiceCallBack cb;

	public UnipayPlugAPI(Activity act) {
	}

	public void setCallBack(IUnipayServiceCallBack cb) {
		this.cb = cb;
	}

	public void bindUnipayService() {
	}

	public void unbindUnipayService() {
	}

	public void setEnv(String env) {
	}

	public void setOfferId(String offerId) {
	}

	public void setLogEnable(boolean enable) {
	}

	public void SaveGameCoinsWithNum(String openid, String payToken, String sessionId, String sessionType,
			String zoneId, String pf, String pfKey, String acctType, String saveValue, boolean isCanChange,
			byte[] resData) throws RemoteException {
		new Handler(Looper.getMainLooper()).post(() -> {
			try {
				cb.UnipayCallBack(testPaid ? 0 : 2, 0, 0, 0, 0, testPaid ? "paid" : "user cancel", "");
			} catch (RemoteException e) {
				throw new RuntimeException(e);
			}
		});
	}
}
