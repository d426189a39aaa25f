/*
 * Handles the qqLogin command by calling TencentWrapper.qqLogin with no arguments. The map
 * supplies only cmd for the log and is logged whole if the call throws.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.TencentWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunQqLogin implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
     	  Log.i("RunQqLogin", "run-map:" + map.get("cmd"));
     	  TencentWrapper.qqLogin();
		} catch (Exception e) {
			Log.e("RunQqLogin","run-map:" + map.toString());
       }
	}

}
