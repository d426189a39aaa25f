/*
 * Handles the qqShare command by reading scene, title, description, url and imgUrl from the map
 * and passing them to TencentWrapper.qqShare.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.TencentWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunQqShare implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
     	  Log.i("RunQqShare", "run-map:" + map.get("cmd"));
     	  String sceneStr = map.get("scene").toString();
          // Scene codes: session gives 1, and any other text, qzone included, leaves 0. For
          // example, scene "group" shares with code 0.
          int scene = 0;
          if(sceneStr.equals("qzone")){
        	  scene = 0;
          }
          if(sceneStr.equals("session")){
        	  scene = 1;
          }
          // All four strings are required. A missing one throws before qqShare is called, and the
          // catch logs the map together with the exception.
          String title = map.get("title").toString();
          String description = map.get("description").toString();
          String url = map.get("url").toString();
          String imgUrl = map.get("imgUrl").toString();
         
          TencentWrapper.qqShare(scene, title, description,url, imgUrl);
		} catch (Exception e) {
			Log.e("RunQqShare","run-map:" + map.toString() + "exception : " + e.toString());
       }
	}
}
