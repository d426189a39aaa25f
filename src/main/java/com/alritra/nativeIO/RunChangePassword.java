/*
 * Calls EditPassword's changePassword without taking any arguments from the map; failures are
 * caught and logged with the map.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.EditPassword;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunChangePassword implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunChangePassword", "run-map:" + map.get("cmd"));
			EditPassword.getInstance().changePassword();
		} catch (Exception e) {
			Log.e("RunChangePassword", "run-map:" + map.toString());
		}
	}
}
