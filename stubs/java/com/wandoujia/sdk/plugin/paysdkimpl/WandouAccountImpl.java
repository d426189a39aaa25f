// Stand-in for Wandoujia account: login answers the stand-in user (status 0).
package com.wandoujia.sdk.plugin.paysdkimpl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.wandoujia.sdk.plugin.paydef.LoginCallBack;
import com.wandoujia.sdk.plugin.paydef.User;

public class WandouAccountImpl {
	public void doLogin(Activity act, final LoginCallBack cb) {
		// Always succeeds with a fixed user and shows no login screen.
		new Handler(Looper.getMainLooper()).post(() -> cb.onSuccess(new User(), 0));
	}

	public void doLogout(Activity act, Object cb) {
	}

	public void createRole(Context ctx, User user, String zone, String role) {
	}
}
