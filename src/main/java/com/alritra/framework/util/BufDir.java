package com.alritra.framework.util;

import android.content.Context;

import java.io.File;

/**
 * Buffer directory for short-lived files (head image, recordings): <cache>/<product>, created on demand.
 */
public class BufDir {
	static Context sContext;

	public static void init(Context context) {
		sContext = context;
	}

	public static String GetBufDir(String product) {
		File f = new File(sContext.getCacheDir(), product);
		f.mkdirs();
		return f.getAbsolutePath();
	}
}
