package com.alritra.libs.res;

import android.content.Context;

/**
 * String resources named in IR.string; Get(name) is null for a name IR does not have.
 */
public class GetStringFromIR {
	static Context sContext;

	public static void setContext(Context context) {
		sContext = context;
	}

	public static String Get(String name) {
		int id = ResReflect.getIns().getString(name);
		return id == 0 ? null : Get(id);
	}

	public static String Get(int resId) {
		return sContext.getString(resId);
	}
}
