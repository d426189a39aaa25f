/*
 * Handles the qqShareWithFriend command by reading action, tag, fopenid, title, summary,
 * targetUrl, imgUrl and previewText from the map and passing them in that order to
 * TencentWrapper.qqShareWithFriend.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.TencentWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunQqShareWithFriend implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
     	  Log.i("RunQqShareWithFriend", "run-map:" + map.get("cmd"));
     	  // action must arrive as integer text such as "1". A JSON number is parsed by Gson to a
     	  // Double whose text "1.0" makes parseInt throw, and the catch then logs the map.
     	  int action = Integer.parseInt(map.get("action").toString());
     	  String tag = map.get("tag").toString();
     	  String fopenid = map.get("fopenid").toString();
     	  String title = map.get("title").toString();
          String summary = map.get("summary").toString();
          String targetUrl = map.get("targetUrl").toString();
          String imgUrl = map.get("imgUrl").toString();
          String previewText = map.get("previewText").toString(); 
          TencentWrapper.qqShareWithFriend(action, tag, fopenid, title, summary, targetUrl, imgUrl, previewText);
		} catch (Exception e) {
			Log.e("RunQqShareWithFriend","run-map:" + map.toString());
       }
	}

}
