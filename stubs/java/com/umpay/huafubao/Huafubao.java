// Stand-in for UMPay HuaFuBao (billing): like the pay screen, it answers through the activity's
// onActivityResult (request 5554, extra "succ"), unpaid unless a test sets testPaid.
package com.umpay.huafubao;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.Map;

public class Huafubao {
	public static boolean testPaid = false;
	private final Activity act;

	public Huafubao(Activity act, HuafubaoListener l) {
		this.act = act;
	}

	public void setRequest(Map<String, String> req, boolean show) {
		final Intent data = new Intent().putExtra("succ", testPaid);
		new Handler(Looper.getMainLooper()).post(() -> {
			try {
				Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
				m.setAccessible(true);
				m.invoke(act, 5554, testPaid ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}
}
