/*
 * Requests the friend list from SNSWrapper. It takes no map arguments, and any exception is logged
 * together with the map.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunGetFriendList implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunGetFriendList", "run-map:" + map.get("cmd"));
			SNSWrapper.getInstance().getFriendList();
		} catch (Exception e) {
			Log.e("RunGetFriendList", "run-map:" + map.toString());
		}
	}
}
