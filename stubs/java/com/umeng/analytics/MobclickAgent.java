// Stand-in for Umeng analytics: records (logs) its calls, nothing else.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void onPause(Context ctx) {
		Log.d("MobclickAgent", "onPause " + ctx);
	}

	public static void onResume(Context ctx) {
		Log.d("MobclickAgent", "onResume " + ctx);
	}
}
