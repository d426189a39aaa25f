/*
 * Calls SNSWrapper.oneKeyRegister without taking any arguments from the map; exceptions are caught
 * and logged with the whole map.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunOneKeyRegsiter implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunOneKeyRegsiter", "run-map:" + map.get("cmd"));
			SNSWrapper.getInstance().oneKeyRegister();
		} catch (Exception e) {
			Log.e("RunOneKeyRegsiter", "run-map:" + map.toString());
		}
	}
}
