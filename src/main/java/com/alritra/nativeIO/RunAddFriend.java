/*
 * Passes the map's frienduid, converted with toString, to SNSWrapper.addFriend. A missing key
 * throws inside the try and only logs the map.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

/**
 * Needs "frienduid".
 */
class RunAddFriend implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunAddFriend", "run-map:" + map.get("cmd"));
			SNSWrapper.getInstance().addFriend(map.get("frienduid").toString());
		} catch (Exception e) {
			Log.e("RunAddFriend", "run-map:" + map.toString());
		}
	}
}
