/*
 * Calls SNSWrapper.getFriendContact, which takes no map arguments; any exception is caught and
 * logged with the map.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunPostFriendContact implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunPostFriendContact", "run-map:" + map.get("cmd"));
			SNSWrapper.getInstance().getFriendContact();
		} catch (Exception e) {
			Log.e("RunPostFriendContact", "run-map:" + map.toString());
		}
	}
}
