// Stand-in for the channel SDKs behind the wrappers in com.alritra.gamecenter.android.third (360, Xiaomi,
// Oppo, Tianyi, YDJD, YYB, AppChina, ZhangQu, LingYun, NewYinHe). Sign-in answers a stand-in account on the
// main looper; billing answers unpaid (-1, cancelled) unless a test sets testPaid.
package standin.channel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ChannelSdk {
	public static boolean testPaid = false;

	public interface LoginCallback {
		// code 0 = signed in
		void onLogin(int code, String uid, String token);
	}

	public interface PayCallback {
		// code 0 = paid, -1 = cancelled, -2 = failed
		void onPay(int code, String msg);
	}

	public static void init(Activity act, String channel, String... ids) {
	}

	public static void login(Activity act, final String channel, final LoginCallback cb) {
		post(new Runnable() {
			@Override
			public void run() {
				cb.onLogin(0, "standin_" + channel, "token_" + channel);
			}
		});
	}

	public static void pay(Activity act, String channel, String orderId, String payCode, int fen, final PayCallback cb) {
		final boolean paid = testPaid;
		post(new Runnable() {
			@Override
			public void run() {
				cb.onPay(paid ? 0 : -1, paid ? "paid" : "cancelled");
			}
		});
	}

	// exit, logout, invite, float window ...: nothing to show in the stand-in
	public static void command(Activity act, String channel, String action, String arg) {
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
