// Stand-in for Kugou (kuyou) platform: login / switch / register answer the stand-in user
// (events 1 / 3 / 7); the recharge centre closes unpaid (no event) unless a test sets testPaid (event 8).
package com.kuyou.platform.ui.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.kuyou.platform.core.api.entity.User;
import com.kuyou.platform.core.api.interfaces.DynamicParamsProvider;

public class KYPlatform {
	public static boolean testPaid = false;
	private static OnPlatformEventListener listener;

	private static void event(final int code) {
		final Bundle b = new Bundle();
		b.putSerializable("extra_user", new User());
		new Handler(Looper.getMainLooper()).post(() -> listener.onEventOccur(code, b));
	}

	public static void init(Activity act, OnPlatformEventListener l, DynamicParamsProvider p) {
		listener = l;
	}

	public static void showWelcomeDialog(Activity act) {
	}

	public static void sendEnterGameStatics() {
	}

	public static void enterGame(Activity act) {
		event(1);
	}

	public static void enterUserCenter(Activity act) {
		event(3);
	}

	public static void enterRegister(Activity act) {
		event(7);
	}

	public static void enterRechargeCenter(Activity act, int amount) {
		if (testPaid)
			event(8);
	}
}
