package com.alritra.libs.log;

/**
 * android.util.Log wrapper: every line also goes to the CLog file; m() is socket traffic, kept by CMessage.
 */
public class Log {
	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
		CLog.getIns().add("D", tag, msg);
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
		CLog.getIns().add("I", tag, msg);
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
		CLog.getIns().add("E", tag, msg);
	}

	public static void m(String tag, String msg) {
		android.util.Log.i(tag, msg);
		CMessage.getIns().add(msg);
	}
}
