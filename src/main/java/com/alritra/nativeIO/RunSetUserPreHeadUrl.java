/*
 * Passes the map's headUrl, as a string, to SNSWrapper.setPreHeadUrl after logging the cmd value;
 * a missing headUrl or any other exception just logs the whole map as an error.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

/**
 * Needs "headUrl".
 */
class RunSetUserPreHeadUrl implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunSetUserPreHeadUrl", "run-map:" + map.get("cmd"));
			SNSWrapper.getInstance().setPreHeadUrl(map.get("headUrl").toString());
		} catch (Exception e) {
			Log.e("RunSetUserPreHeadUrl", "run-map:" + map.toString());
		}
	}
}
