/*
 * Calls SNSWrapper.getReqAddFriendList without taking any arguments from the map; exceptions are
 * only logged, together with the map.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunGetReqFriendList implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunGetReqFriendList", "run-map:" + map.get("cmd"));
			SNSWrapper.getInstance().getReqAddFriendList();
		} catch (Exception e) {
			Log.e("RunGetReqFriendList", "run-map:" + map.toString());
		}
	}
}
