// Stand-in for Lenovo pay result callback.
package com.lenovo.mpay.ifmgr;

public interface IPayResultCallback {
	void onPayResult(int resultCode, String signValue, String resultInfo);
}
