// Stand-in for the loft (UU) fee view callback.
package com.loft.single.sdk.pay;

public interface FeeCallBack {
	void onSuccess();

	void onError(int error, String memo);
}
