/*
 * Goes through PaySDK, which requests the SDK's diamond list and replies under
 * get_product_list_ret on both success and failure.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.PaySDK;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunGetProductlist implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunGetProductlist", "run-map:" + map.get("cmd"));
			PaySDK.getInstance().getProductlist();
		} catch (Exception e) {
			Log.e("RunGetProductlist", "run-map:" + map.toString());
		}
	}
}
