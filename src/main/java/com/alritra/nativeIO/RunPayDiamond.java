/*
 * Forwards the pay-diamond command to PaySDK.payDiamond. isShowSuccessDialog goes through
 * Boolean.valueOf on its string form, so "true" in any case gives true and anything else, such as
 * 1, gives false. When the key is absent the flag stays null.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.PaySDK;
import com.alritra.libs.log.Log;

import java.util.Map;

/**
 * Needs dId, diamondCount, diamondName, diamondRmb and appInfo; isShowSuccessDialog is optional.
 */
class RunPayDiamond implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunPayDiamond", "run-map:" + map.get("cmd"));
			Object show = map.get("isShowSuccessDialog");
			PaySDK.getInstance().payDiamond(map.get("dId").toString(), map.get("diamondCount").toString(),
					map.get("diamondName").toString(), map.get("diamondRmb").toString(), map.get("appInfo").toString(),
					show == null ? null : Boolean.valueOf(show.toString()));
		} catch (Exception e) {
			Log.e("RunPayDiamond", "run-map:" + map.toString());
		}
	}
}
