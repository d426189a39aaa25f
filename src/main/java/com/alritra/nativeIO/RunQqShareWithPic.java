/*
 * Handles the qqShareWithPic command by turning scene into a code and passing it, with the map's
 * picture value, to TencentWrapper.qqShareWithPic.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.TencentWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunQqShareWithPic implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
     	  Log.i("RunQqShareWithPic", "run-map:" + map.get("cmd") + " picture:" + map.get("picture"));
     	  
          String sceneStr = map.get("scene").toString();
          // Uses the same mapping as qqShare: session gives 1 and anything else gives 0. A missing
          // scene or picture throws, and only the map is logged.
          int scene = 0;
          if(sceneStr.equals("qzone")){
        	  scene = 0;
          }
          if(sceneStr.equals("session")){
        	  scene = 1;
          }
          TencentWrapper.qqShareWithPic(scene, map.get("picture").toString());
		} catch (Exception e) {
			Log.e("RunQqShareWithPic","run-map:" + map.toString());
       }
	}

}
