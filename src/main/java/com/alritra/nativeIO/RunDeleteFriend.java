/*
 * Passes the map's friendid to SNSWrapper.deleteFriend. This key differs from RunAddFriend's
 * frienduid; a missing key is caught and logged.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

/**
 * Needs "friendid".
 */
class RunDeleteFriend implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunDeleteFriend", "run-map:" + map.get("cmd"));
			SNSWrapper.getInstance().deleteFriend(map.get("friendid").toString());
		} catch (Exception e) {
			Log.e("RunDeleteFriend", "run-map:" + map.toString());
		}
	}
}
