/*
 * Calls SNSWrapper.getUserInfo and reads nothing from the map except cmd for the log; exceptions
 * are logged with the map.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunGetUserInfo implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunGetUserInfo", "run-map:" + map.get("cmd"));
			SNSWrapper.getInstance().getUserInfo();
		} catch (Exception e) {
			Log.e("RunGetUserInfo", "run-map:" + map.toString());
		}
	}
}
