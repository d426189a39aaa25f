/*
 * Logs the command's cmd value and has SNSWrapper unregister its home key receiver; any exception
 * is caught and logged with the whole map.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunUnregisterHomeKeyReceiver implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunUnregisterHomeKeyReceiver", "run-map:" + map.get("cmd"));
			SNSWrapper.getInstance().unregisterHomeKeyReceiver();
		} catch (Exception e) {
			Log.e("RunUnregisterHomeKeyReceiver", "run-map:" + map.toString());
		}
	}
}
