/*
 * A string counts as valid only when non-null and non-empty.
 */
package com.alritra.gamesdk.util;

public class SDKValid {
	public static boolean IsValidString(String s) {
		return s != null && s.length() > 0;
	}
}
