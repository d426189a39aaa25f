package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

/**
 * Needs rtype, rinfo and info, which SNSWrapper passes on as appid, date and topnum.
 */
class RunGetRank implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunGetRank", "run-map:" + map.get("cmd"));
			SNSWrapper.getInstance().getRank(map.get("rtype").toString(), map.get("rinfo").toString(), map.get("info").toString());
		} catch (Exception e) {
			Log.e("RunGetRank", "run-map:" + map.toString());
		}
	}
}
