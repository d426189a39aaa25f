/*
 * Calls SNSWrapper.getNearByList and reads the map only for cmd in the log; exceptions are caught
 * and logged with the map.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunGetNearbyPlayerList implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunGetNearbyPlayerList", "run-map:" + map.get("cmd"));
			SNSWrapper.getInstance().getNearByList();
		} catch (Exception e) {
			Log.e("RunGetNearbyPlayerList", "run-map:" + map.toString());
		}
	}
}
