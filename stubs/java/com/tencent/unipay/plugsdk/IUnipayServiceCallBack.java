// Stand-in for Tencent UniPay service callback (AIDL style).
package com.tencent.unipay.plugsdk;

import android.os.RemoteException;

public interface IUnipayServiceCallBack {
	void UnipayNeedLogin() throws RemoteException;

	void UnipayCallBack(int resultCode, int payChannel, int payState, int providerState, int saveNum,
			String resultMsg, String extendInfo) throws RemoteException;

	/**
	 * Extends no Binder, unlike AIDL-generated stubs.
	 */
	abstract class Stub implements IUnipayServiceCallBack {
	}
}
