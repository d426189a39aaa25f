/*
 * Calls SNSWrapper.registerHomeKeyReceiver without taking any arguments from the map; any
 * exception is caught and logged with the whole map.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunRegisterHomeKeyReceiver implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunRegisterHomeKeyReceiver", "run-map:" + map.get("cmd"));
			SNSWrapper.getInstance().registerHomeKeyReceiver();
		} catch (Exception e) {
			Log.e("RunRegisterHomeKeyReceiver", "run-map:" + map.toString());
		}
	}
}
