/*
 * Picks the newest last-known fix among all location providers, posts it with the standard session
 * params to the LBS report endpoint, and sends every outcome to the one shared callback. Failures
 * become a JSON body through fail, so success and error are parsed the same way; the codes are -1
 * for no location, -2 for a network error, or the server's own code.
 */
package com.alritra.gamesdk.util;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.config.AlriTraServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;

/** Reports the last known location to the server; the reply goes to AlriTra.lbsCallback. */
public class AlriTraLocation {
	public static void getLocation(Activity act) {
		LocationManager lm = (LocationManager) act.getSystemService(Context.LOCATION_SERVICE);
		Location loc = null;
		try {
			for (String p : lm.getAllProviders()) {
				Location l = lm.getLastKnownLocation(p);
				// Keeps the fix with the largest timestamp, so an older fix from one provider
				// loses to a newer one from another.
				if (l != null && (loc == null || l.getTime() > loc.getTime())) {
					loc = l;
				}
			}
		} catch (SecurityException e) {
			// A missing location permission makes the lookup throw; it is handled like having no
			// fix at all.
			loc = null;
		}
		if (loc == null) {
			fail(-1, "无法获取位置信息");
			return;
		}
		Bundle p = new Bundle();
		Util.packArgs(p);
		p.putString("lat", String.valueOf(loc.getLatitude()));
		p.putString("lng", String.valueOf(loc.getLongitude()));
		Util.sendMsg(AlriTraServer.REPORT_LBS, p, true, new Util.RequestListener() {
			@Override
			public void onComplete(String server, String body) {
				AlriTraResponse r = new AlriTraResponse(body);
				if (r.getCode() != 0) {
					fail(r.getCode(), r.getMessage());
				} else {
					AlriTra.lbsCallback.onComplete(0, body);
				}
			}

			@Override
			public void onIOException(IOException e) {
				fail(-2, "网络连接失败！");
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				fail(-2, "网络连接失败！");
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				fail(-2, "网络连接失败！");
			}
		}, null);
	}

	/** A failure shaped for SNSWrapper (result.code) and NativeOut (result.info). */
	private static void fail(int code, String info) {
		// quote escapes and wraps info, so a message with quotes still gives valid JSON, e.g. code
		// -2 yields {"result":{"code":-2,"info":"..."}}.
		AlriTra.lbsCallback.onComplete(code, "{\"result\":{\"code\":" + code + ",\"info\":" + JSONObject.quote(info) + "}}");
	}
}
