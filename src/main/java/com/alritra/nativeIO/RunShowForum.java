/*
 * Logs the cmd value and opens the BBS forum; any exception is caught and logged with the whole
 * map.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.BBS;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunShowForum implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunShowForum", "run-map:" + map.get("cmd"));
			BBS.getInstance().showBBS();
		} catch (Exception e) {
			Log.e("RunShowForum", "run-map:" + map.toString());
		}
	}
}
