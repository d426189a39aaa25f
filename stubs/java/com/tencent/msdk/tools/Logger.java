// Stand-in for Tencent MSDK logger.
package com.tencent.msdk.tools;

import android.util.Log;

public class Logger {
	public static void d(Object o) {
		Log.d("MSDK", String.valueOf(o));
	}

	public static void e(String s) {
		Log.e("MSDK", s);
	}
}
