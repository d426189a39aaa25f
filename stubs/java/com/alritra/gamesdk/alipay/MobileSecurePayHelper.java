// Stand-in (working replacement) for the Alipay secure-pay demo helper: is the secure-pay app installed.
package com.alritra.gamesdk.alipay;

import android.content.Context;
import android.content.pm.PackageManager;

public class MobileSecurePayHelper {
	private final Context ctx;

	public MobileSecurePayHelper(Context ctx) {
		this.ctx = ctx;
	}

	public boolean detectMobile_sp() {
		try {
			ctx.getPackageManager().getPackageInfo("com.alipay.android.app", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
