/*
 * Links native game calls to TencentMSDK and sends the results back. The static methods forward
 * login, logout, notice, friends and share requests, passing the lazily made singleton as the
 * listener. Each callback builds a MapTool with a nativeOutProtocol command plus fields and hands
 * the JSON to NativeOut.onCallNativeFunction. init and the lifecycle methods pass straight through
 * to TencentMSDK and WGPlatform.
 */
package com.alritra.libs.game.SNS;

import android.app.Activity;

import com.tencent.msdk.api.WGPlatform;
import com.alritra.libs.log.Log;
import com.alritra.nativeIO.MapTool;
import com.alritra.nativeIO.NativeOut;

import org.json.JSONException;

public class TencentWrapper implements TencentMSDK.ShareListener, TencentMSDK.LoginListener, TencentMSDK.FriendsInfoListener{
	static final String TAG = TencentWrapper.class.getSimpleName();
	
	private static TencentWrapper instance = null;
	public static TencentWrapper getInstance(){
		Log.i("tencentwrapper", "tencentwrapper, getInstance()");
		if(null == instance){
			instance = new TencentWrapper();
		}
		
		return(instance);
	}
	@Override
	public void onShareComplete(int code, String msg) {
		// Sends both code and msg, unlike the login and friends failure callbacks, which carry
		// only msg.
		MapTool mapobj = new MapTool();
		try {
			mapobj.setCmd(NativeOut.nativeOutProtocol.qqshare_complete);
			mapobj.set("code", code);
			mapobj.set("msg", msg);
			// The send is inside the try, so if any set call throws, nothing reaches native for
			// this share.
			NativeOut.onCallNativeFunction(mapobj.getJsonstr());	
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public static void qqLogin() {
		TencentMSDK.login(TencentWrapper.getInstance());
	}
	
	/**
	 * Uses the same listener as qqLogin; if TencentMSDK reports a WeChat success through
	 * onLoginSuccess, native receives qqlogin_success_ret.
	 */
	public static void weiXinLogin() {
		Log.i("sdkdev ","在Wrapper里面！");
		TencentMSDK.weiXinLogin(TencentWrapper.getInstance());
	}
	
	public static void allNotice() {
		Log.i("sdkdev ","在Wrapper里面！");
		TencentMSDK.allNotice(TencentWrapper.getInstance());
	}
	
	public static void qqLogout() {
		TencentMSDK.logout();
	}
	
	public static void qqFriends(){
		Log.i("sdkdev ","sdkdevsdk 在qqFriends里面,请求朋友列表！");
		TencentMSDK.qqFriends(TencentWrapper.getInstance());
	}
	
	public static void qqShare(int scene,String title,String description,String url,String imgUrl)
	{
		TencentMSDK.share(scene,title,description,url,imgUrl, TencentWrapper.getInstance());
	}
	
	public static void qqShareWithFriend(int action,String tag,String fopenid,String title,String summary, String targetUrl, String imgUrl,String previewText) {
		TencentMSDK.shareWithFriend(action,tag,fopenid, title,summary, targetUrl, imgUrl, previewText, TencentWrapper.getInstance());
	}
	
	public static void qqShareWithPic(int scene,String picFile) {
		TencentMSDK.shareWithPic(scene,picFile, TencentWrapper.getInstance());
	}
	
	@Override
	public void onLoginSuccess(MapTool mapobj) {
		
		try {
			mapobj.setCmd(NativeOut.nativeOutProtocol.qqlogin_success_ret);
			
			NativeOut.onCallNativeFunction(mapobj.getJsonstr());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onLoginFailure(int code, String message) {
		MapTool mapobj = new MapTool();
		try {
			mapobj.setCmd(NativeOut.nativeOutProtocol.qqlogin_failed_ret);
			mapobj.set("msg", message);
			NativeOut.onCallNativeFunction(mapobj.getJsonstr());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Every WeChat login failure is reported as wx_not_install, whatever the code.
	 */
	@Override
	public void onLoginWxFailure(int code, String message) {
		MapTool mapobj = new MapTool();
		try {
			mapobj.setCmd(NativeOut.nativeOutProtocol.wx_not_install);
			mapobj.set("msg", message);
			NativeOut.onCallNativeFunction(mapobj.getJsonstr());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * A cancel gets its own third_login_usrcancel command, separate from the failure commands, so
	 * native can tell a user back-out apart from an error.
	 */
	@Override
	public void onLoginUsrCancel(int code, String message) 
	{
		MapTool mapobj = new MapTool();
		try {
			mapobj.setCmd(NativeOut.nativeOutProtocol.third_login_usrcancel);
			mapobj.set("msg", message);
			NativeOut.onCallNativeFunction(mapobj.getJsonstr());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFriendsInfoSuccess(String friends_info) {
		MapTool mapobj = new MapTool();
		try {
			mapobj.setCmd(NativeOut.nativeOutProtocol.qqfriends_success_ret);
			// friends_info is stored as one string under qq_friends and is not parsed here.
			mapobj.set("qq_friends", friends_info);

			NativeOut.onCallNativeFunction(mapobj.getJsonstr());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFriendsInfoFailure(int code, String message) {
		MapTool mapobj = new MapTool();
		try {
			mapobj.setCmd(NativeOut.nativeOutProtocol.qqfriends_failed_ret);
			mapobj.set("msg", message);
			NativeOut.onCallNativeFunction(mapobj.getJsonstr());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public static void init(Activity act) {
		TencentMSDK.init(act);
	}
	
	/**
	 * Plain lifecycle pass-through, like onPause and onDestroy below; none of them keeps state
	 * here.
	 */
	public static void onResume() {
		WGPlatform.onResume();
	}
	
	public static void onPause() {
		WGPlatform.onPause();
	}
	
	public static void onDestroy(Activity act) {
		WGPlatform.onDestory(act);
	}
}
