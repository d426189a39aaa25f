package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

/**
 * Needs "requserid" and "isAgree" (1 agree, 0 refuse).
 */
class RunSendFriendReqVerify implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunSendFriendReqVerify", "run-map:" + map.get("cmd"));
			// isAgree may come as a JSON number (Double) or a string
			int isAgree = (int) Double.parseDouble(map.get("isAgree").toString());
			SNSWrapper.getInstance().sendFriendReqVerify(map.get("requserid").toString(), isAgree);
		} catch (Exception e) {
			Log.e("RunSendFriendReqVerify", "run-map:" + map.toString());
		}
	}
}
