/*
 * Forwards six values, each converted with toString, to SNSWrapper.setUserInfo in the order puid,
 * true name, address, id card, phone and sex. The order must match that method's parameters, and a
 * missing key throws and is only logged.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

/**
 * Needs puid (sent as the nick name), str_truename, str_address, str_idcard, str_phone and str_sex.
 */
class RunSetUserInfo implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunSetUserInfo", "run-map:" + map.get("cmd"));
			SNSWrapper.getInstance().setUserInfo(map.get("puid").toString(), map.get("str_truename").toString(),
					map.get("str_address").toString(), map.get("str_idcard").toString(),
					map.get("str_phone").toString(), map.get("str_sex").toString());
		} catch (Exception e) {
			Log.e("RunSetUserInfo", "run-map:" + map.toString());
		}
	}
}
