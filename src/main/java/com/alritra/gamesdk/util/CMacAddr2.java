package com.alritra.gamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.alritra.gamesdk.api.AlriTra;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.UUID;

/** Device identifiers sent to the platform server. */
public class CMacAddr2 {
	private static CMacAddr2 ins;

	public static CMacAddr2 getins() {
		if (ins == null) {
			ins = new CMacAddr2();
		}
		return ins;
	}

	/** The device id: made once, then kept in the app's preferences. */
	public String getMacAddress() {
		SharedPreferences sp = AlriTra.getAct().getSharedPreferences("alritra_device", Context.MODE_PRIVATE);
		String id = sp.getString("deviceId", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("deviceId", id).apply();
		}
		return id;
	}

	/** The 2.0 SDK's device id (file "alritra_old_deviceid" in the files dir), "" when absent. */
	public String getOldMacAddress() {
		return readLine(new File(AlriTra.getAct().getFilesDir(), "alritra_old_deviceid"), null);
	}

	public String GetCpuInfo() {
		String s = readLine(new File("/proc/cpuinfo"), "Serial");
		return s.length() > 0 ? s : Build.HARDWARE;
	}

	public String GetMac() {
		WifiManager wm = (WifiManager) AlriTra.getAct().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm == null ? null : wm.getConnectionInfo();
		return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
	}

	public String getEncryptMac() {
		return MD5Util.MD5(GetMac());
	}

	/** First line of f (or the value of the first "prefix ... : value" line), trimmed; "" if none. */
	private static String readLine(File f, String prefix) {
		try (BufferedReader r = new BufferedReader(new FileReader(f))) {
			String s;
			while ((s = r.readLine()) != null) {
				if (prefix == null) {
					return s.trim();
				}
				if (s.startsWith(prefix)) {
					return s.substring(s.indexOf(':') + 1).trim();
				}
			}
		} catch (IOException e) {
			// absent or unreadable
		}
		return "";
	}
}
