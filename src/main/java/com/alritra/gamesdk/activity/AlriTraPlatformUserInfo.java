/*
 * Reads and writes the signed-in user's profile on the server. Both methods build a bundle with
 * the session's userId, authorCode, clientId and appId, post it encrypted through Util.sendMsg,
 * parse the reply with Gson into PlatformUserInfoResponse, and report to the caller's
 * UserInfoCallback. A result code of 0 gives onSuccess(0, raw response); anything else, including
 * a network or parse failure, gives onFailure(-2, message). Only the getter keeps the parsed
 * result, in AlriTra.platformUserInfo.
 */
package com.alritra.gamesdk.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.config.AlriTraServer;
import com.alritra.gamesdk.model.PlatformUserInfoResponse;
import com.alritra.gamesdk.util.SDKValid;
import com.alritra.gamesdk.util.Util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * @ClassName AlriTraPlatformUserInfo
 * @Description 平台用户信息设置与获取
 */
public class AlriTraPlatformUserInfo {
   /**设置用户资料
    * @param nickName
    * @param trueName
    * @param address
    * @param idCard
    * @param phoneNum
    * @param sex
    * @param callback 响应结果
    */
public static void setPlatformUserInfo(String nickName,String trueName,String address,String idCard,String phoneNum,String sex,final AlriTra.UserInfoCallback callback)
{
	// A nickname that SDKValid.IsValidString rejects is replaced with the device model from
	// Build.MODEL; the other profile fields are sent as given.
	if(!SDKValid.IsValidString(nickName))nickName=Build.MODEL;
	Bundle parameters = new Bundle();
	parameters.putString("userId", String.valueOf(AlriTra.getUid()));
	parameters.putString("authorCode", AlriTra.getAuthCode());
	parameters.putString("clientId", AlriTra.getClientId());
	parameters.putString("appId", String.valueOf(AlriTra.getAppId()));
	parameters.putString("name", nickName);
	parameters.putString("sex", sex);
	parameters.putString("truename", trueName);
	parameters.putString("phonenumber", phoneNum);
	parameters.putString("idcardno", idCard);
	parameters.putString("address", address);
	
	Util.sendMsg(AlriTraServer.SET_USERINFO,parameters, true,
			new Util.RequestListener() {
				@Override
				public void onComplete(String server, String response) {
					Log.i("AlriTraResponse", "setUserInfo url response is = " +response);
					try {
						PlatformUserInfoResponse userInfoResponse = new Gson().fromJson(response, PlatformUserInfoResponse.class);
						// A reply without result makes result.code throw; the catch below turns
						// that into onFailure(-2, "response error").
						if (userInfoResponse.result.code == 0) {
							callback.onSuccess(0,response);
						} else {
							// Forwards the server's error.info as the message when the reply
							// carries an error object.
							if(userInfoResponse.error!=null)
							callback.onFailure(-2,userInfoResponse.error.info);
							else
							callback.onFailure(-2,"response error");
						};
					} catch (Exception e) {
						e.printStackTrace();
						Log.i("AlriTraError", "setUserInfo json parse exception");	
						callback.onFailure(-2,"response error");
					}
				}
				@Override
				public void onIOException(IOException ex) {
					// Network and URL failures report -2 with an empty message, unlike parse
					// failures, which carry text.
					callback.onFailure(-2,"");
				}
				@Override
				public void onFileNotFoundException(FileNotFoundException ex) {
					callback.onFailure(-2,"");
				}
				@Override
				public void onMalformedURLException(MalformedURLException ex) {
					callback.onFailure(-2,"");
				}
			}, null);
}
/**获取用户个人资料
 * @param callback 回调函数
 */
public static void getPlatformUserInfo(final AlriTra.UserInfoCallback callback)
{
	// Same session fields as the setter, without any profile fields.
	Bundle parameters = new Bundle();
	parameters.putString("userId", String.valueOf(AlriTra.getUid()));
	parameters.putString("authorCode", AlriTra.getAuthCode());
	parameters.putString("clientId", AlriTra.getClientId());
	parameters.putString("appId", String.valueOf(AlriTra.getAppId()));
	
	Util.sendMsg(AlriTraServer.GET_USERINFO,parameters, true,
			new Util.RequestListener() {
				@Override
				public void onComplete(String server, String response) {
					Log.i("AlriTraResponse", "getUserInfo url reponse is = " +response);
					try {
						PlatformUserInfoResponse userInfoResponse = new Gson().fromJson(response, PlatformUserInfoResponse.class);
						if (userInfoResponse.result.code == 0) {
						    // Cached before the callback runs, so the callback can already read
						    // AlriTra.platformUserInfo.
						    AlriTra.platformUserInfo = userInfoResponse.result;
						    callback.onSuccess(0,response);
						} else {
							  if(userInfoResponse.error!=null)
							    callback.onFailure(-2,userInfoResponse.error.info);
							 else
							    callback.onFailure(-2,"reponse error");
						};
					} catch (Exception e) {
						e.printStackTrace();	
						// Any exception from parsing or from the code check ends here, so the
						// callback is told of the failure.
						callback.onFailure(-2,"reponse error");
					}
				}
				@Override
				public void onIOException(IOException ex) {
					callback.onFailure(-2,"");
				}
				@Override
				public void onFileNotFoundException(FileNotFoundException ex) {
					callback.onFailure(-2,"");
				}
				@Override
				public void onMalformedURLException(MalformedURLException ex) {
					callback.onFailure(-2,"");
				}
			}, null);	
}
}
