/*
 * Calls SNSWrapper.openFloatCrossWnd, while RunHideFloatWnd calls hideFloatCrossWnd; exceptions
 * are caught and logged with the map.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunOpenFloatWnd implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunOpenFloatWnd", "run-map:" + map.get("cmd"));
			SNSWrapper.getInstance().openFloatCrossWnd();
		} catch (Exception e) {
			Log.e("RunOpenFloatWnd", "run-map:" + map.toString());
		}
	}
}
