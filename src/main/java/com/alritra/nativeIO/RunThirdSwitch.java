/*
 * Logs the cmd value and starts SNSWrapper's third-party account switch; any exception is caught
 * and logged with the whole map.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunThirdSwitch implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunThirdSwitch", "run-map:" + map.get("cmd"));
			SNSWrapper.getInstance().thirdSwitch();
		} catch (Exception e) {
			Log.e("RunThirdSwitch", "run-map:" + map.toString());
		}
	}
}
