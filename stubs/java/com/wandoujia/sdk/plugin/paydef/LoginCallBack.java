// Stand-in for Wandoujia login callback.
package com.wandoujia.sdk.plugin.paydef;

public interface LoginCallBack {
	void onSuccess(User user, int status);

	void onError(int errorCode, String message);
}
