/*
 * Becomes the default uncaught-exception handler. It writes each trace to logcat and to a
 * timestamped file in the app's log directory, then hands the crash to the handler that was set
 * before it.
 */
package com.alritra.libs.log;

import android.content.Context;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Default uncaught-exception handler: writes the trace to <files>/log/crash_<time>.log, then passes
 * the crash on to the previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	static final CrashHandler ins = new CrashHandler();
	Thread.UncaughtExceptionHandler def;
	File dir;

	public static CrashHandler getInstance() {
		return ins;
	}

	public void init(Context context) {
		dir = new File(context.getFilesDir(), "log");
		dir.mkdirs();
		// This guard stops a second init from recording this handler as its own predecessor, which
		// would make uncaughtException call itself without end.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			def = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		android.util.Log.e("CrashHandler", "crash in " + t.getName() + "\n" + sw);
		CLog.append(new File(dir, "crash_" + System.currentTimeMillis() + ".log"), sw.toString());
		if (def != null)
			def.uncaughtException(t, e);
	}
}
