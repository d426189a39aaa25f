/*
 * Calls SNSWrapper.inviteFriend without taking any arguments from the map; any exception is caught
 * and logged with the map.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunInviteFriend implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunInviteFriend", "run-map:" + map.get("cmd"));
			SNSWrapper.getInstance().inviteFriend();
		} catch (Exception e) {
			Log.e("RunInviteFriend", "run-map:" + map.toString());
		}
	}
}
