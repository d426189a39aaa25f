/*
 * Calls SNSWrapper.reportLBS, which takes no map arguments; exceptions are caught and logged with
 * the map.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunReportLBS implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunReportLBS", "run-map:" + map.get("cmd"));
			SNSWrapper.getInstance().reportLBS();
		} catch (Exception e) {
			Log.e("RunReportLBS", "run-map:" + map.toString());
		}
	}
}
