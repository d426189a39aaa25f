/*
 * Calls SNSWrapper.Login, which takes no map arguments; any exception is caught and logged with
 * the map.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunLogin implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunLogin", "run-map:" + map.get("cmd"));
			SNSWrapper.getInstance().Login();
		} catch (Exception e) {
			Log.e("RunLogin", "run-map:" + map.toString());
		}
	}
}
