/*
 * Input checks: a non-empty string, and text whose first JSON value is an object or array.
 */
package com.alritra.framework.util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Validator {
	public static boolean isValidString(String s) {
		return s != null && s.length() > 0;
	}

	/** True for a JSON object or array. */
	public static boolean isValidJson(String s) {
		try {
			Object o = new JSONTokener(s).nextValue();
			// A number, string or literal gives false, as does any exception while parsing.
			return o instanceof JSONObject || o instanceof JSONArray;
		} catch (Exception e) {
			return false;
		}
	}
}
