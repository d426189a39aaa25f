/*
 * Finds a drawable's resource id by name; 0 means none.
 */
package com.alritra.gamesdk.util;

import android.content.Context;

public class ResourceUtil {
	public static int getDrawableId(Context ctx, String name) {
		return ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
	}
}
