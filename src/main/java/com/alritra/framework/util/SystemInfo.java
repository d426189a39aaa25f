/*
 * Shared singleton. gatherInfo reads the game id, server URL, test flag and client id from string
 * resources into public fields, and the two info methods build JSON text for the native side.
 * setContext must come first, and gatherInfo must run before getAllStaticInfo, which copies gameid
 * and clientId.
 */
package com.alritra.framework.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.alritra.libs.ssl.connect.ConnectionChangeReceiver;
import com.alritra.main.IR;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Game ids from the string resources, and device info for the native side (JSON).
 */
public class SystemInfo {
	static final SystemInfo ins = new SystemInfo();
	Context context;
	public int gameid;
	public String clientId;
	public String urlserver;
	public boolean isTest;

	public static SystemInfo getInstance() {
		return ins;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	String s(int id) {
		return context.getString(id);
	}

	/** clientId: Android_<version>_<client>.<paychannel>.<main channel>.<sub channel>-<special>. */
	public void gatherInfo() {
		// Surrounding spaces are trimmed; a non-numeric gameid throws NumberFormatException.
		gameid = Integer.parseInt(s(IR.string.gameid).trim());
		urlserver = s(IR.string.urlserver);
		// Only the exact lowercase text "true" turns the test flag on.
		isTest = "true".equals(s(IR.string.test));
		// With version 1.2 and the other five strings c, p, m, s and x, clientId is
		// Android_1.2_c.p.m.s-x.
		clientId = "Android_" + s(IR.string.version) + "_" + s(IR.string.client_default) + "." + s(IR.string.paychannel_default)
				+ "." + s(IR.string.main_channel_default) + "." + s(IR.string.sub_channel_default) + "-" + s(IR.string.special_default);
	}

	public String getAllStaticInfo() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("model", Build.MODEL);
		m.put("brand", Build.BRAND);
		m.put("os", Build.VERSION.RELEASE);
		m.put("sdk", Build.VERSION.SDK_INT);
		m.put("width", dm.widthPixels);
		m.put("height", dm.heightPixels);
		m.put("density", dm.densityDpi);
		m.put("lang", Locale.getDefault().toString());
		m.put("package", context.getPackageName());
		m.put("gameid", gameid);
		m.put("clientId", clientId);
		// Read fresh on each call; screen size is in pixels and density in dpi.
		return new JSONObject(m).toString();
	}

	public String getRealTimeDynamicInfo() {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("network", ConnectionChangeReceiver.getIns().getState().name());
		m.put("availMem", mi.availMem);
		m.put("lowMemory", mi.lowMemory);
		// availMem is in bytes and time in epoch milliseconds, all read at call time.
		m.put("time", System.currentTimeMillis());
		return new JSONObject(m).toString();
	}
}
