/*
 * Logs the command's cmd value and asks SNSWrapper to switch account; any exception is caught and
 * logged with the whole map.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunSwitchAccount implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunSwitchAccount", "run-map:" + map.get("cmd"));
			SNSWrapper.getInstance().switchAccount();
		} catch (Exception e) {
			Log.e("RunSwitchAccount", "run-map:" + map.toString());
		}
	}
}
