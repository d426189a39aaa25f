// Stand-in for Wandoujia pay interface.
package com.wandoujia.sdk.plugin.paydef;

import android.app.Activity;

public interface WandouPay {
	void pay(Activity act, long price, String desc, String orderId, Callback cb);

	interface Callback {
		void onSuccess(long userId, String orderId);

		void onError(long userId, String orderId);
	}
}
