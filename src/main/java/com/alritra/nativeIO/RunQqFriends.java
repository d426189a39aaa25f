/*
 * Handles the qqFriends command by calling TencentWrapper.qqFriends with no arguments. The map
 * supplies only cmd for the log and is logged whole if the call throws.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.TencentWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunQqFriends implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
     	  Log.i("RunQqFriends", "run-map:" + map.get("cmd"));
     	  TencentWrapper.qqFriends();
		} catch (Exception e) {
			Log.e("RunQqFriends","run-map:" + map.toString());
       }
	}

}
