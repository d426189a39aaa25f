/*
 * Passes the map's loginUrl, converted with toString, to InitSdk.initSdk. Without that key the
 * NullPointerException is caught and the map is logged.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.InitSdk;
import com.alritra.libs.log.Log;

import java.util.Map;

/**
 * Needs "loginUrl".
 */
class RunInitSdk implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunInitSdk", "run-map:" + map.get("cmd"));
			InitSdk.initSdk(map.get("loginUrl").toString());
		} catch (Exception e) {
			Log.e("RunInitSdk", "run-map:" + map.toString());
		}
	}
}
