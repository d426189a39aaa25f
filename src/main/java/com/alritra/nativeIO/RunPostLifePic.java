/*
 * Calls SNSWrapper.postLifePic, which takes no map arguments; exceptions are caught and logged
 * with the map.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunPostLifePic implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunPostLifePic", "run-map:" + map.get("cmd"));
			SNSWrapper.getInstance().postLifePic();
		} catch (Exception e) {
			Log.e("RunPostLifePic", "run-map:" + map.toString());
		}
	}
}
