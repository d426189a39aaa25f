// Stand-in for Wandoujia SDK config.
package com.wandoujia.sdk.plugin.paysdkimpl;

import android.content.Context;

public class PayConfig {
	public static void init(Context ctx, String appkeyId, String secretKey) {
	}
}
