/*
 * Small request helpers: form-encodes a Bundle, parses JSON, writes debug logs only while
 * AlriTraConfig.DEBUG is on, and reads device identifiers that are hashed with MD5Util before they
 * are sent.
 */
package com.alritra.gamesdk.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.alritra.gamesdk.config.AlriTraConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Http {
	/** k=v&k=v, URL-encoded as UTF-8; null values are left out. */
	public static String encodeUrl(Bundle b) {
		StringBuilder sb = new StringBuilder();
		for (String k : b.keySet()) {
			Object v = b.get(k);
			if (v == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			try {
				sb.append(URLEncoder.encode(k, "UTF-8")).append('=').append(URLEncoder.encode(v.toString(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is always available on the platform, so this wrap into an unchecked
				// exception is not expected to run.
				throw new IllegalStateException(e);
			}
		}
		return sb.toString();
	}

	public static JSONObject parseJson(String body) throws JSONException {
		return new JSONObject(body);
	}

	public static void logd(String msg) {
		logd("AlriTraHttp", msg);
	}

	public static void logd(String tag, String msg) {
		if (AlriTraConfig.DEBUG) {
			// valueOf turns a null message into the text "null" instead of failing.
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static String getEncryptDeviceId(Activity act) {
		// When the IMEI is withheld, getLocalDeviceId returns null and MD5 passes that null
		// through.
		return MD5Util.MD5(getLocalDeviceId(act));
	}

	public static String getEncryptAndroidId(Activity act) {
		return MD5Util.MD5(Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	/** The raw IMEI, or null when the system withholds it. */
	@SuppressWarnings("deprecation")
	public static String getLocalDeviceId(Activity act) {
		try {
			return ((TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			// A missing phone-state permission makes the call throw; null is returned instead.
			return null;
		}
	}
}
