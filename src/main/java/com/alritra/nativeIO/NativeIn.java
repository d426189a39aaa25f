/*
 * Routes commands from native code to Java handlers. The static block loads the nicai native
 * library and then fills a table that maps command names to RunCmd handlers, before any other use
 * of the class. onCallJavaFunction parses the incoming JSON into a map with KeyMap, looks up its
 * cmd value in the table, and hands the whole map to the matching handler, which reads its own
 * keys from it. Input that is empty, cannot be parsed, or names an unknown command is logged and
 * dropped without calling any handler.
 */
package com.alritra.nativeIO;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alritra.gamecenter.android.AlriTraUtil;
import com.alritra.libs.log.Log;

import java.util.HashMap;
import java.util.Map;

public class NativeIn {
	/**
	 * One handler instance is created here for each command and reused for every call of that
	 * command.
	 */
	static Map<String, RunCmd> mapNativeInProtocol = new HashMap<String, RunCmd>();
	static {
		// Runs once, when the class is initialised and before the table is filled. If loading
		// fails, class initialisation fails and no command is dispatched.
		System.loadLibrary("nicai");
		// 1.Login
		mapNativeInProtocol.put("initSdk", new RunInitSdk());
		mapNativeInProtocol.put("login", new RunLogin());
		mapNativeInProtocol.put("loginsns", new RunLoginSNS());
		mapNativeInProtocol.put("switchAccount", new RunSwitchAccount());
		mapNativeInProtocol.put("thirdLogin", new RunThirdLogin());
		mapNativeInProtocol.put("thirdSwitch", new RunThirdSwitch());
		mapNativeInProtocol.put("upgradeAccount", new RunUpgradeAccount());

		// 2.Profile
		mapNativeInProtocol.put("changePassword", new RunChangePassword());
		mapNativeInProtocol.put("bindMobile", new RunBindMobile());
		mapNativeInProtocol.put("oneKeyRegister", new RunOneKeyRegsiter());

		mapNativeInProtocol.put("setUserInfo", new RunSetUserInfo());
		mapNativeInProtocol.put("getUserInfo", new RunGetUserInfo());
		mapNativeInProtocol.put("setPreHeadUrl", new RunSetUserPreHeadUrl());
		mapNativeInProtocol.put("setUserAvatar", new RunSetUserAvatar());
		mapNativeInProtocol.put("postLifePic", new RunPostLifePic());

		// 3. Friend
		mapNativeInProtocol.put("addFriend", new RunAddFriend());
		mapNativeInProtocol.put("deleteFriend", new RunDeleteFriend());
		mapNativeInProtocol.put("sendFriendReqVerify",
				new RunSendFriendReqVerify());

		mapNativeInProtocol.put("getFriendList", new RunGetFriendList());
		mapNativeInProtocol.put("getReqFriendList", new RunGetReqFriendList());
		mapNativeInProtocol.put("getNearbyPlayer",
				new RunGetNearbyPlayerList());

		mapNativeInProtocol.put("postFriendContact", new RunPostFriendContact());
		mapNativeInProtocol.put("getRank", new RunGetRank());
		mapNativeInProtocol.put("inviteFriend", new RunInviteFriend());

		mapNativeInProtocol.put("reportLBS", new RunReportLBS());
		// Tool

		mapNativeInProtocol.put("showForum", new RunShowForum());
		mapNativeInProtocol.put("showCustomerService", new RunShowCustomerService());
		mapNativeInProtocol.put("openFloatWnd", new RunOpenFloatWnd());
		mapNativeInProtocol.put("hideFloatWnd", new RunHideFloatWnd());
		mapNativeInProtocol.put("registerHomeKeyReceiver", new RunRegisterHomeKeyReceiver());
		mapNativeInProtocol.put("unregisterHomeKeyReceiver", new RunUnregisterHomeKeyReceiver());
        //pay
		mapNativeInProtocol.put("buy", new RunBuy());
		mapNativeInProtocol.put("getProductlist", new RunGetProductlist());
		mapNativeInProtocol.put("requestDiamondList", new RunRequestDiamondList());
		mapNativeInProtocol.put("payDiamond", new RunPayDiamond());
		mapNativeInProtocol.put("consumeDiamond", new RunConsumeDiamond());
		//SNS
		mapNativeInProtocol.put("qqLogin", new RunQqLogin());
		mapNativeInProtocol.put("qqFriends", new RunQqFriends());
		mapNativeInProtocol.put("qqShare", new RunQqShare());
		mapNativeInProtocol.put("qqShareWithFriend", new RunQqShareWithFriend());
		mapNativeInProtocol.put("qqShareWithPic", new RunQqShareWithPic());
		mapNativeInProtocol.put("qqLogout", new RunQqLogout());
		mapNativeInProtocol.put("weiXinLogin", new RunWeiXinLogin());
		mapNativeInProtocol.put("allNotice", new RunAllNotice());
	
		//DownLoad
		mapNativeInProtocol.put("downLoadApk", new RunDownLoadApk());
		mapNativeInProtocol.put("playStartVideo", new RunPLayStartVideo());
		
		// Keys must match the cmd string exactly, including case. A second put with the same key
		// would replace the first handler.
		mapNativeInProtocol.put("convertGifToJpeg", new ConvertGifToJpeg());
		
		//extend
		mapNativeInProtocol.put("thirdExtend", new RunThirdExtend());
	}

	
	
	final static String TAG = NativeIn.class.getSimpleName();
	
	
	//for KeyMap
	static Gson gson = new  Gson();
	
	public static String nicaiEnCode(String inStr) {
		return AlriTraUtil.desEncodeString(inStr);
	}
	
	
	/**
	 * Turns a JSON object string into a map, with nested objects as maps and numbers as Double, as
	 * Gson does for Object values. Any parse exception is swallowed and the empty map is returned.
	 */
	public static Map<String,Object> KeyMap(String jsonString){
		Map<String,Object> map = new HashMap<String, Object>();
		try {
	        map = gson.fromJson(jsonString, new TypeToken<Map<String,Object>>() {}.getType());
		} catch (Exception e) {
	    }
		
		return map;
	}
	
    /**
     * The handler runs synchronously on whichever thread calls this method.
     */
    public static void onCallJavaFunction(String dataStr) {
		Log.i(TAG, "callJavaFunction-dataStr:" + dataStr);
		
		Map<String,Object> map = KeyMap(dataStr);
		
		// Gson yields null for empty input
		if (map == null || map.isEmpty() == true){
			Log.e(TAG, "callJavaFunction-dataStr:NULL");
			return;
		}
		if (map.containsKey("cmd") == false){
			Log.e(TAG, "callJavaFunction-dataStr:have not cmd key");
			return;
		}

		// The lookup uses the parsed value as it is. A cmd that is not a JSON string, such as a
		// number that Gson parses to 1.0, matches no entry and is logged.
		RunCmd runcmd = mapNativeInProtocol.get(map.get("cmd"));
		if (runcmd == null){
			Log.e(TAG, "mapNativeInProtocol:have not the cmd key:" + map.get("cmd"));
			return;
		}
		
		// Each handler reads its own keys from this same map; for example, convertGifToJpeg
		// expects source and dest.
		runcmd.run(map);
	}
}
