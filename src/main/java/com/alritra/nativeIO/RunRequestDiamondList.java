/*
 * Asks PaySDK for the diamond list. The answer is request_diamond_list_success_ret with the
 * diamonds array, or request_diamond_list_failed_ret.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.PaySDK;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunRequestDiamondList implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunRequestDiamondList", "run-map:" + map.get("cmd"));
			PaySDK.getInstance().requestDiamondList();
		} catch (Exception e) {
			Log.e("RunRequestDiamondList", "run-map:" + map.toString());
		}
	}
}
