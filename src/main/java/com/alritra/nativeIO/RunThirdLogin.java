/*
 * Logs the cmd value and starts SNSWrapper's third-party login; any exception is caught and logged
 * with the whole map.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunThirdLogin implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunThirdLogin", "run-map:" + map.get("cmd"));
			SNSWrapper.getInstance().thirdLogin();
		} catch (Exception e) {
			Log.e("RunThirdLogin", "run-map:" + map.toString());
		}
	}
}
