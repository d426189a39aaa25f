/*
 * Handles the loginsns command by reading snsid from the map and passing it to SNSWrapper's shared
 * instance.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunLoginSNS implements RunCmd {

    @Override
	public void run(Map<String, Object> map) {
		try {
			 Log.i(TAG, "run-map:" + map.get("cmd"));
			 Log.i(TAG, "..casey loginsns..");
			 // If snsid is missing, this line throws and the empty catch drops the error without
			 // logging.
			 String snsId = map.get("snsid").toString();
			   
			   SNSWrapper sns = SNSWrapper.getInstance();
			   sns.LoginSNS(snsId);
			   
		} catch (Exception e) {

        }
	}
}
