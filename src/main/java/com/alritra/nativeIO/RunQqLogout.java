/*
 * Handles the qqLogout command by calling TencentWrapper.qqLogout with no arguments. The map
 * supplies only cmd for the log and is logged whole if the call throws.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.TencentWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunQqLogout implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
     	  Log.i("RunQqLogout", "run-map:" + map.get("cmd"));
     	  TencentWrapper.qqLogout(); 
		} catch (Exception e) {
			Log.e("RunQqLogout","run-map:" + map.toString());
       }
	}

}
