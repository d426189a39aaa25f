/*
 * Calls SNSWrapper.hideFloatCrossWnd, while RunOpenFloatWnd calls openFloatCrossWnd; exceptions
 * are caught and logged with the map.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunHideFloatWnd implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunHideFloatWnd", "run-map:" + map.get("cmd"));
			SNSWrapper.getInstance().hideFloatCrossWnd();
		} catch (Exception e) {
			Log.e("RunHideFloatWnd", "run-map:" + map.toString());
		}
	}
}
