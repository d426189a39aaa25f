/*
 * Builds the JSON text that is sent back to native code. Callers set cmd from a nativeOutProtocol
 * value, add their fields, then read the finished string with getJsonstr.
 */
package com.alritra.nativeIO;

import com.alritra.libs.log.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapTool {
    static final String TAG = MapTool.class.getSimpleName();
	JSONObject jsonObj;
	
	public MapTool(){
		jsonObj = new JSONObject();
	}
	
	public void setCmd(NativeOut.nativeOutProtocol cmd) throws JSONException{
		// The enum's toString gives the constant name, for example login_success_ret, which
		// becomes the cmd value.
		jsonObj.put("cmd", cmd.toString());
	}
	
	public void set(String key, JSONObject jsonobj) throws JSONException{
		jsonObj.put(key, jsonobj);
	}
	
	public void set(String key, Object obj) throws JSONException{
		// Putting the same key a second time replaces its earlier value.
		jsonObj.put(key, obj);
	}

	public void set(String key, JSONArray jsonarr) throws JSONException{
		jsonObj.put(key, jsonarr);
	}
	
	public String getJsonstr(){
		String retstr = jsonObj.toString();
		Log.i(TAG, "getJsonstr():" + retstr);
		return retstr;
	}

}
