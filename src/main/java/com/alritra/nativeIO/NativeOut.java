/*
 * Sends results from Java back to native code. Each result is a JSON string built with MapTool
 * whose cmd is a nativeOutProtocol name. onCallNativeFunction posts each one to the Cocos2d-x GL
 * thread, where FrameworkHelper.callNativeFunction receives it. init must first be called with the
 * running Cocos2dxActivity, because the stored context is cast to that type. returnFailedInfor
 * turns a server error response into an errorCode and errorInf pair sent under the given protocol.
 */
package com.alritra.nativeIO;

import android.content.Context;

import com.alritra.gamesdk.util.Http;
import com.alritra.main.FrameworkHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class NativeOut {
	/**
	 * Names of outgoing results. The constant name itself is the cmd string that native code sees,
	 * so renaming one changes the protocol.
	 */
	public static enum nativeOutProtocol{
		login_success_ret, 
		login_failed_ret, 
		login_back_ret, 
		
		set_password_success_ret, 
		set_password_failed_ret,
		set_password_back_ret,
		
		upgrade_account_success_ret,
		upgrade_account_failed_ret,
		upgrade_account_back_ret,
		
		set_user_info_success_ret,
		set_user_info_failed_ret,
		get_platform_user_success_ret,
		get_platform_user_failed_ret,
		set_pre_head_success_ret,
		set_pre_head_failed_ret,
		set_user_avatar_success_ret,
		set_user_avatar_failed_ret,
		post_life_pic_success_ret,
		post_life_pic_failed_ret,
		add_friend_success_ret,
		add_friend_failed_ret,
		delete_friend_success_ret,
		delete_friend_failed_ret,
		send_friend_request_verify_success_ret,
		send_friend_request_verify_failed_ret,
		get_friend_list_success_ret,
		get_friend_list_failed_ret,
		get_friend_req_list_success_ret,
		get_friend_req_list_failed_ret,
		get_nearby_player_success_ret,
		get_nearby_player_failed_ret,
		get_contact_list_success_ret,
		get_contact_list_failed_ret,
		get_rank_list_success_ret,
		get_rank_list_failed_ret,
		report_lbs_success_ret,
		report_lbs_failed_ret,
		
		show_bbs_back_ret,
		
		buy_success_ret,
		buy_failed_ret,
		buy_back_ret,
		get_product_list_ret,
		consume_diamond_success_ret,
		consume_diamond_failed_ret,
		request_diamond_list_success_ret,
		request_diamond_list_failed_ret,
		pay_diamond_success_ret,
		pay_diamond_failed_ret,
		pay_diamond_back_ret,
		
		third_extend_success_ret,
		third_extend_failed_ret,
		
	    qqlogin_success_ret,
		qqlogin_failed_ret,
		qqfriends_success_ret,
		qqfriends_failed_ret,
		qqshare_complete,
		playvideo_complete,
		wx_not_install,
		third_login_usrcancel
		
	}
	
	
	private static Context sContext = null;
	
	static public void init(Context Ctx){
		sContext = Ctx;
	}
	
	/**
	 * Returns without waiting. The call to FrameworkHelper runs later on the GL thread, not on the
	 * caller's thread.
	 */
	static public void onCallNativeFunction(final String dataStr){
		Cocos2dxActivity act = (Cocos2dxActivity)sContext;
		act.runOnGLThread( new Runnable() {
			@Override
			public void run() {
				FrameworkHelper.callNativeFunction(dataStr);
			}
		});
	}
	
	static public void returnFailedInfor(String result,nativeOutProtocol protocol){
		    
		    // These defaults are sent when the response has no code or no info: -1 and an empty
		    // string.
		    int  code = -1;
		    String erroInf = "";
		    try {
				JSONObject resultObj = Http.parseJson(result);
				
				JSONObject json = null;
				// Prefers a result object, then an error object, then the top level. For example,
				// {"error":{"code":5,"info":"busy"}} yields errorCode 5 and errorInf busy.
				if (resultObj.has("result")){
					json = resultObj.getJSONObject("result");
				}
				
				if (json == null && resultObj.has("error")){
					json = resultObj.getJSONObject("error");
				}
				
				if (json == null){
				   	json = resultObj;
				}
				
				if (json.has("info") == true ){
					erroInf = json.getString("info");
				}
				if (json.has("code") == true ){
					code = json.getInt("code");
				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
				// If parsing or any lookup throws, the raw response text becomes errorInf and code
				// stays -1. One such case is a result key whose value is not an object.
				erroInf = result; 
			}
		    
		    try {
		    	
		    	MapTool mapobj = new MapTool();
		    	mapobj.setCmd(protocol);
		    	mapobj.set("errorCode", code);
		    	mapobj.set("errorInf", erroInf);
		    	
		         onCallNativeFunction(mapobj.getJsonstr()); 
		    	
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

}
