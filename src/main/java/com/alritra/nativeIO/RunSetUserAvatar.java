/*
 * Calls SNSWrapper.setUserAvatar without taking any arguments from the map; exceptions are caught
 * and logged with the map.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunSetUserAvatar implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunSetUserAvatar", "run-map:" + map.get("cmd"));
			SNSWrapper.getInstance().setUserAvatar();
		} catch (Exception e) {
			Log.e("RunSetUserAvatar", "run-map:" + map.toString());
		}
	}
}
