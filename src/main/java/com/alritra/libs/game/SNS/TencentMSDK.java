/*
 * Wraps the MSDK `WGPlatform` API in static calls for QQ and Weixin login, sharing and friend
 * queries, with results passed to listener interfaces. `init` must run first: it stores the
 * Activity that every later call uses and registers `MsdkCallback` as the MSDK observer. A login
 * call only starts the request. `OnLoginNotify` saves the returned tokens with `saveLoginInfo` and
 * then queries the player's own profile. When that profile arrives, `OnRelationNotify` routes it
 * to `onUserInfoNotify`, which calls `callLoginSuccess`. The share and friend methods put their
 * arguments in static fields and post a Runnable to the UI thread. That Runnable picks the QQ or
 * Weixin call from `_platform`, which login, wakeup and successful share results update. Each
 * listener field is replaced on every call, so each callback reaches the listener set most
 * recently.
 */
package com.alritra.libs.game.SNS;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.CallbackRet;
import com.tencent.msdk.api.LocationRet;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.api.eQQScene;
import com.tencent.msdk.api.eWechatScene;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.notice.NoticeManager;
import com.tencent.msdk.remote.api.PersonInfo;
import com.tencent.msdk.remote.api.RelationRet;
import com.tencent.msdk.tools.CommonUtil;
import com.tencent.msdk.tools.Logger;
import com.alritra.libs.res.GetStringFromIR;
import com.alritra.nativeIO.MapTool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONException;

import wxd.view.R;

public class TencentMSDK {
	/**
	 * Set by init and dereferenced by every method that posts to the UI thread, so init must be
	 * called before any of them.
	 */
	private static Activity _act = null;
	/**
	 * Built by saveLoginInfo as a platform prefix plus the openid; for example, openid "abc" on QQ
	 * gives "qq:abc" and on Weixin gives "weixin:abc".
	 */
	private static String snsId = null;
	
	/**
	 * Success is reported only after both the login and the following own-profile query succeed;
	 * every failure path passes -1 as the code.
	 */
	public interface LoginListener{
		public void onLoginSuccess(MapTool info);
		public void onLoginFailure(int code, String value);
		public void onLoginUsrCancel(int code, String value);
		public void onLoginWxFailure(int code, String value);
	}
	/**
	 * Receives 0 with "Ok" on success and -1 on failure; result codes 2000 and 2002 produce no
	 * call at all.
	 */
	public interface ShareListener{
		public void onShareComplete(int code, String value);
	}
	/**
	 * On success it receives a JSON array of QQFriend objects built from the returned person list.
	 */
	public interface FriendsInfoListener{
		public void onFriendsInfoSuccess(String info);
		public void onFriendsInfoFailure(int code, String value);
	}
	/**
	 * Callbacks call these without a null check, so the matching listener must be set before its
	 * MSDK result arrives.
	 */
	private static LoginListener _loginlistener = null;
	private static ShareListener _sharelistener = null;
	private static FriendsInfoListener _friendsinfo_listener = null;

	/**
	 * Starts as none and is updated by a successful saveLoginInfo, by every wakeup notify and by a
	 * successful share. Share and friend calls take the QQ path only when it equals QQ; any other
	 * value, including none, goes to Weixin.
	 */
	private static int _platform = EPlatform.ePlatform_None.val();
	private static String appId = null;
	private static String appKey = null;
	private static String weiXinappId = null;
	private static String weiXinappKey = null;
	/**
	 * Defaults that stay in place until a successful own-profile query in onUserInfoNotify
	 * overwrites them.
	 */
	public static String _gender = "男";
	public static String _nickname = "noname";
	public static String _picSmall = "pic1";
	public static String _picMiddle = "pic2";
	public static String _picLarge = "pic3";
	/**
	 * Set to true only by login result -2. It decides whether a successful login notify saves the
	 * returned ret directly or rereads the local login record.
	 */
	public static boolean _isDoLogin = false;
	/**
	 * When true, both login methods always start a fresh authorization instead of reusing the
	 * local record.
	 */
	protected static boolean no_login_cache = false;
	private static String _openid;
	/**
	 * Also holds the Weixin access token (token type 3), so callLoginSuccess reports it under
	 * "qq_accesstoken" on either platform.
	 */
	private static String _qqAccessToken;
	private static String _qqPayToken;
	private static String _weixinRefreshToken;
	private static String _pf;
	private static String _pfKey;

	/**
	 * Staged share arguments, read later by the UI-thread Runnable; a second share call made
	 * before that Runnable runs overwrites them.
	 */
	private static int _action;
	private static String _friend_openid;
	private static String _title;
	private static String _summary;
	private static String _targetUrl;
	private static String _imgUrl;
	private static String _previewText;
	private static String _gameTag;
	private static String _description;
	private static String _url;
	
	private static String _imgFilePath;
	/**
	 * Set only when selection is 0 or 1; any other selection leaves the scenes from the previous
	 * share call, or null if none was made.
	 */
	private static eQQScene _scene;
	private static eWechatScene _WxScene;
	
	// 调用登录成功回调
	private static void callLoginSuccess() {
		// Fills the map with the cached profile and ticket fields. QQ logins add the pay token,
		// and any other platform adds the Weixin refresh token instead.
		MapTool mapobj = new MapTool(); 
		Logger.d("msdk login success.....");
		try {
			mapobj.set("nickname", _nickname);
			mapobj.set("qq_openid", _openid);
			mapobj.set("qq_accesstoken", _qqAccessToken);
			mapobj.set("qq_pf", _pf);
			mapobj.set("qq_pfKey", _pfKey);
			
			mapobj.set("qq_gender", _gender);
			mapobj.set("qq_picSmall", _picSmall);
			mapobj.set("qq_picLarge", _picLarge);
			
			if(_platform == EPlatform.ePlatform_QQ.val()){
				mapobj.set("qq_paytoken", _qqPayToken);
			}else {
				mapobj.set("weixin_refreshtoken", _weixinRefreshToken);
			}
		} catch (JSONException e) {
			// If a set fails, the map is still delivered with whatever keys were already added.
			e.printStackTrace();
		}
     
		_loginlistener.onLoginSuccess(mapobj);
	}
    
	// 显示跑马灯
	public void showRollNotice(){
		// Shows a fixed roll notice through NoticeManager; this instance method does not touch any
		// login state.
		NoticeManager.getInstance().displayRollNotice("恭喜player001获得梦想基金10000金币！");
	}
	// 保存登录信息
	private static void saveLoginInfo(LoginRet ret) {
		// Only flag 0 changes any state. For QQ, token type 1 is the access token and 2 is the pay
		// token; for Weixin, 3 is the access token and 5 is the refresh token. Other token types
		// and other platforms are ignored.
		Logger.d("devlogpay " + ret.open_id);
		switch (ret.flag) {
		case 0: {// 登录成功
			if (ret.platform == EPlatform.ePlatform_QQ.val()) {
				_openid = ret.open_id;
				snsId = "qq:" + _openid;
				Logger.d("tencentm snsId " + snsId);
				_pf = ret.pf;
				_pfKey = ret.pf_key;
				_platform = ret.platform;
				// A token type missing from ret leaves that field with its value from an earlier
				// login, because nothing is cleared first.
				for (TokenRet tr : ret.token) {
					switch (tr.type) {
					case 1:
						_qqAccessToken = tr.value;
						Logger.d("tencentm accesstoken received"); 
						break;
					case 2:
						_qqPayToken = tr.value;
						Logger.d("tencentm paytoken received");
						break;
                    }
				}
			} else if (ret.platform == EPlatform.ePlatform_Weixin.val()) {
				_openid = ret.open_id;
				snsId = "weixin:" + _openid;
				Logger.d("tencentm snsId " + snsId);
				_pf = ret.pf;
				_pfKey = ret.pf_key;
				_platform = ret.platform;
				for (TokenRet tr : ret.token) {
					switch (tr.type) {
						case 3:
							_qqAccessToken = tr.value;
							Logger.d("_weixinAccessToken accesstoken received"); 
							break;
						case 5:
							_weixinRefreshToken = tr.value;
							Logger.d("_weixinRefreshToken received");
							break;
				    }
			     }
             }
          break;
       }
     }
  }
	
	
	/**
	 * Reads the four ids and keys from resources. If any is null it returns after setting _act,
	 * leaving MSDK uninitialized and no observer registered.
	 */
	static public void init(Activity act){
		_act = act;
		appId = GetStringFromIR.Get("tencentmsdk_appId");
		appKey = GetStringFromIR.Get("tencentmsdk_appKey");
		weiXinappId = GetStringFromIR.Get("tencentmsdk_weiXinappId");
		weiXinappKey = GetStringFromIR.Get("tencentmsdk_weiXinappKey");
		
		if(appId == null || appKey == null || weiXinappId == null || weiXinappKey == null){
			Logger.e("appId or appKey is null");
			return;
		}
		
		// 检测到重复的游戏Activity时直接结束该Activity
		if (WGPlatform.IsDifferentActivity(_act)) {
			Logger.e("Warning! Duplicate game activity was detected. Activity will finish immediately.");
			_act.finish();
		} else {
			Log.i("tencentwrapper","devlog   weixinappKey loaded");
			Logger.e("WGPlatform start to initialized ...");
			MsdkBaseInfo baseInfo = new MsdkBaseInfo();
			baseInfo.qqAppId = appId;
			baseInfo.qqAppKey = appKey;
			baseInfo.wxAppId = weiXinappId;
			baseInfo.wxAppKey = weiXinappKey;
			baseInfo.offerId = appId;
			Logger.d("WGPlatform start to initialized " + "weixinappKey loaded");
			WGPlatform.Initialized(_act, baseInfo);
			WGPlatform.WGSetPermission(16777215);
			// 声明MSDK回调
			WGPlatform.WGSetObserver(new MsdkCallback());
			Logger.d(_act.getIntent());
			// A launch from the hall skips handleCallback for this intent; otherwise the launch
			// intent is handed to MSDK so it can deliver any pending result through the observer.
			if(WGPlatform.wakeUpFromHall(_act.getIntent())) {
				Logger.d("devlogsdk LoginPlatform is Hall");
				Logger.d("LoginPlatform is Hall");
			} else {
				Logger.d("LoginPlatform is not Hall");
				Logger.d(_act.getIntent());
				WGPlatform.handleCallback(_act.getIntent());
			}

		}
	}
	
	/**
	 * Only tells MSDK to log out; cached tokens, openid, profile fields and _platform keep their
	 * values.
	 */
	static public void logout(){
		WGPlatform.WGLogout();
	}
	
	/**
	 * qq登录
	 */
	static public void login(LoginListener listener){
		// Stores the listener and starts a QQ authorization, or a login from the local record when
		// caching is allowed; the outcome arrives in OnLoginNotify.
		_loginlistener = listener;
		_act.runOnUiThread(new Runnable() {
        	public void run() {
        		if (no_login_cache){
        			WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
        		} else {
        			WGPlatform.WGLoginWithLocalInfo();
        		}
            }

			
        });
	}
	
	/**
	 * Ignores its listener and shows the same fixed roll notice as showRollNotice.
	 */
	static public void allNotice(LoginListener listener){
		NoticeManager.getInstance().displayRollNotice("恭喜player001获得梦想基金10000金币！");
    	}
	
    /**
     * With caching allowed, it reads the local record first. Flag 0 with QQ or Weixin saves the
     * record and logs in with it, flag 0 with any other platform does nothing, and a nonzero flag
     * starts a Weixin authorization.
     */
    static public void weiXinLogin(LoginListener listener){
		_loginlistener = listener;
        Log.i("devlog","在微信MSDK里面！");
		_act.runOnUiThread(new Runnable() {
            public void run() {
            	Log.i("weiXinLogin", "devlog  这个222222是要去登录的！！！");
            	if(no_login_cache){
            		Log.i("weiXinLogin", "devlog  这个是要去登录的！！！");
                	Log.i("weiXinLogin", "weiXin login start ....");
                	WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
            	}else{
            		Log.i("weiXinLogin", "devlog  这个0000000是要去登录的！！！");
            	    LoginRet ret = new LoginRet();
                    WGPlatform.WGGetLoginRecord(ret);
                    if(ret.flag == 0){
                    	if(ret.platform == WeGame.QQPLATID || ret.platform == WeGame.WXPLATID){
                    		saveLoginInfo(ret);
                    		WGPlatform.WGLoginWithLocalInfo();
                    	}
                    }else{
                    	Log.i("weiXinLogin", "devlog  这个3333是要去登录的！！！");
                    	WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
                    }
            	}
            }

			
        });
	}
	
	static class MsdkCallback implements WGPlatformObserver {
		/**
		 * Dispatches on ret.flag. Success never calls the listener directly; it only triggers the
		 * own-profile query whose answer completes the login.
		 */
		@Override
		public void OnLoginNotify(LoginRet ret) {
			toastCallbackInfo(ret.platform, "登录", ret.flag, ret.desc);
			Logger.d("called");
			Logger.d("OnLoginNotify " + " called");
			Logger.d("ret.flag" + ret.flag);
			Logger.d("devlogBug =========>ret" + ret.toString());
			switch (ret.flag) {
			// Starts a QQ authorization and sets _isDoLogin, so the next successful notify saves
			// its own ret instead of rereading the local record.
			case -2: {
				_isDoLogin = true;
				WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
				break;
			}
			case 0: {// 登录成功
				Logger.d("devlogsdk 验证成功！");
            	if(_isDoLogin){
					Logger.d("devlogsdk 验证成功，保存登录数据！");
	            	saveLoginInfo(ret);
                	if (ret.platform == EPlatform.ePlatform_QQ.val())
                	{
                		Logger.d("OnLoginNotify " + "querryQQmyinfo....");
                		// The answer comes back through OnRelationNotify with a QueryQQUserInfo
                		// desc, which leads to callLoginSuccess.
                		WGPlatform.WGQueryQQMyInfo();
                	}else if(ret.platform == EPlatform.ePlatform_Weixin.val()){
                		Logger.d("OnLoginNotify " + "querrymyinfo....");
                		Logger.d("devlogsdk 验证成功，请求自己的信息！");
	                    WGPlatform.WGQueryWXMyInfo();
                	}
            	}else{
            		Logger.d("devlogsdk 验证成功,使用本地票据！！");
            		LoginRet localRet = new LoginRet();
                    WGPlatform.WGGetLoginRecord(localRet);
                    // QQ and Weixin records are checked separately. A nonzero flag or any other
                    // platform triggers no query and no listener call, so the login never
                    // completes.
                    if(localRet.flag == 0){
                    	if(localRet.platform == WeGame.QQPLATID){
                    		saveLoginInfo(localRet);
                    		WGPlatform.WGQueryQQMyInfo();
                    	}
                    	if(localRet.platform == WeGame.WXPLATID){
                    		saveLoginInfo(localRet);
                    		Logger.d("devlogsdk 验证成功,是微信平台！！！使用本地票据！！");
                    		WGPlatform.WGQueryWXMyInfo();
                    	}
                    }
            	}
				break;
			}
			case 2002: {
				// 微信用户取消登陆，继续走取消回调
				Logger.d("devlogsdk 微信用户取消登陆了！");
			}
			// Reached by 1001 and also by 2002, which has no break above it, so both report a user
			// cancel with -1.
			case 1001: {
				// 用户取消登陆
				Logger.d("devlogsdk 手Q用户取消登陆了！");
				_loginlistener.onLoginUsrCancel(-1,"User cancel login");
				break;
			}
			case 2000: {
				// 微信未安装
                Logger.d("devlogsdk 用户取消登陆了！");
	            _loginlistener.onLoginWxFailure(-1,"weixin not install...");
	            break;
			}
			// Code 2001 ends the notify without telling any listener.
			case 2001:
				break;
			case 2004: {
				  _loginlistener.onLoginFailure(-1,"qq or weixin  login failed...");
				  break;
			}
			default: {
				  _loginlistener.onLoginFailure(-1,"qq or weixin  login failed...");
				// 登录失败
				Logger.d(ret.desc);
				break;
			}
			}
		}

		/**
		 * Always copies the wakeup platform into _platform. Flag 3003 asks MSDK to switch to the
		 * waking account; every other flag is only logged.
		 */
		@Override
		public void OnWakeupNotify(WakeupRet ret) {
			toastCallbackInfo(ret.platform, "拉起", ret.flag, ret.desc);
			Logger.d("OnWakeupNotify " + " called");
			logCallbackRet(ret);
			_platform = ret.platform;
			if(ret.flag == 0){
				Logger.d("devlogsdk 不存在异账号！！");
			}else if(ret.flag == 3003){
				Logger.d("devlogsdk 账号不一样，选择账号登陆！！");
				WGPlatform.WGSwitchUser(true);//拉出授权页面提示切换账号.
			}
		}

		private void logCallbackRet(CallbackRet cr) {
			Logger.d(cr.toString() + ":flag:" + cr.flag);
			Logger.d(cr.toString() + "desc:" + cr.desc);
			Logger.d(cr.toString() + "platform:" + cr.platform);
		}

		/**
		 * _platform changes only on success. 1001 and 1003 report "Err", 2000 and 2002 stay
		 * silent, and any other flag reports "impossible".
		 */
		@Override
		public void OnShareNotify(ShareRet ret) {
			toastCallbackInfo(ret.platform, "分享", ret.flag, ret.desc);
			Logger.d("OnShareNotify " + " called");
			switch (ret.flag) {
			case 0:
				// 分享成功
				_platform = ret.platform;
				_sharelistener.onShareComplete(0,"Ok");
				Logger.d(ret.desc);
				break;
			case 1001:
			case 1003:
				_sharelistener.onShareComplete(-1,"Err");
				Logger.d(ret.desc);
				break;
			case 2000:
			case 2002:
				break;
			default:
				_sharelistener.onShareComplete(-1,"impossible");
				Logger.d(ret.desc);
				break;
			}
		}

		/**
		 * Routes by substrings of desc: friend-list queries go to onFriendsInfoNotify and
		 * own-profile queries go to onUserInfoNotify. Any other desc is only logged.
		 */
		@Override
		public void OnRelationNotify(RelationRet relationRet) {
			Logger.d("OnRelationNotify " + relationRet);
			Logger.d("desc " + relationRet.desc);
			if(relationRet.desc.indexOf("QueryQQFriends")!= -1 || relationRet.desc.indexOf("QueryWXFriends") != -1 ){
				Logger.d("devlogsdk  onRelationNotify " + relationRet.toString());
				onFriendsInfoNotify( relationRet);
			}else if(relationRet.desc.indexOf("QueryQQUserInfo") != -1 || relationRet.desc.indexOf("QueryWXUserInfo") != -1 ){
				onUserInfoNotify( relationRet);
			}
		}
		
		/**
		 * Flag 0 copies the profile into the public static fields before calling callLoginSuccess,
		 * so the map carries the new nickname and pictures. Any other flag fails the login with -1
		 * and the ret text.
		 */
		private void onUserInfoNotify(RelationRet relationRet) {
			switch (relationRet.flag) {
			case 0: { // 拉取自己的信息成功
				Logger.d("devlogsdk 请求自己的信息成功！" + "    default  " + relationRet.persons.toString());
				 // The first person in the list is taken as the logged-in player's own profile.
				 PersonInfo p =  relationRet.persons.firstElement();
				 _gender = p.gender;
				 _nickname = p.nickName;
				 _picSmall = p.pictureSmall;
				 _picMiddle = p.pictureMiddle;
				 _picLarge = p.pictureLarge;
				 
				Logger.d("nickName " + p.nickName);
				Logger.d("gender " + p.gender);
				Logger.d("openId " + p.openId);
				Logger.d("pictureSmall " + p.pictureSmall);
				Logger.d("pictureMiddle " + p.pictureMiddle);
				Logger.d("pictureLarge " + p.pictureLarge);
				
				callLoginSuccess();
				break;
			}
			default:
				Logger.d("devlogsdk " + "   default  " + relationRet.flag);
				Logger.d("QueryMyInfo failed! ret=" + relationRet.toString());
				_loginlistener.onLoginFailure(-1, "failed query  myinfo ret=" + relationRet.toString());
				break;
			}
		}
		
		/**
		 * Location results are only logged here, and the location-got notify below ignores its
		 * result; no listener is informed of either.
		 */
		@Override
		public void OnLocationNotify(RelationRet relationRet) {
			Logger.d(relationRet);
		}

		@Override
		public void OnLocationGotNotify(LocationRet ret) {

		}
		
		@Override
		public void OnFeedbackNotify(int flag, String desc ) {
			Logger.d(String.format(Locale.CHINA, "flag: %d; desc: %s;", flag, desc));
		}
		
		/**
		 * Returns the fixed tip followed by the current local time as yyyy-MM-dd HH:mm:ss, which
		 * MSDK attaches to crash reports.
		 */
		@Override
		public String OnCrashExtMessageNotify() {
			final String tip = "Upload extra crashing message on ";
			String message = "";
			
			Logger.d(String.format(Locale.CHINA, "OnCrashExtMessageNotify called"));
			
			// 附加的崩溃信息：当前时间
			Date nowTime = new Date();
			SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			message += tip + time.format(nowTime);
			
			return message;
		}
		
		/**
		 * Flag 0 converts each person into a QQFriend and serializes the Vector with Gson, so an
		 * empty list reaches the listener as "[]". Any other flag reports -1.
		 */
		private void onFriendsInfoNotify(RelationRet relationRet) {
			switch (relationRet.flag) {
			case 0: { // 拉取MSDK好友列表成功
				Logger.d("devlogsdk " + "   获取朋友的信息成功了！" + "    " + relationRet.flag);
				Logger.d("devlogsdktest " + " onRelationNotify " + relationRet.persons.toString());
				// 遍历好友信息
				Enumeration<PersonInfo> vEnum = relationRet.persons.elements();
				Vector<QQFriend> friends = new Vector<QQFriend>(); 
				while (vEnum.hasMoreElements()) {
					PersonInfo p = vEnum.nextElement();
					friends.add(new QQFriend(p));
					Logger.d("nickName " + p.nickName);
					Logger.d("gender " + p.gender);
					Logger.d("openId " + p.openId);
					Logger.d("pictureSmall " + p.pictureSmall);
					Logger.d("pictureMiddle " + p.pictureMiddle);
					Logger.d("pictureLarge " + p.pictureLarge);
				}
				
				Gson gson = new Gson();
				String friends_info = gson.toJson(friends);
				
				_friendsinfo_listener.onFriendsInfoSuccess(friends_info);
				break;
			}
			default:
				Logger.d("devlogsdk " + "   获取朋友的信息失败了！" + "    " + relationRet.flag);
				_friendsinfo_listener.onFriendsInfoFailure(-1, "failed query qq friends info");
				Logger.d(relationRet.desc);
				break;
			}
		}
	}
	
	/**
	 * Maps the platform value to a display label; any platform other than QQ, Weixin or the hall
	 * leaves the label empty.
	 */
	static void toastCallbackInfo(int plat, String what, int flag, String desc) {
		String platStr = "";
		// 平台枚举
		if (plat == EPlatform.ePlatform_QQ.val()) {
			platStr = "QQ游戏中心";
		} else if (plat == EPlatform.ePlatform_Weixin.val()) {
			platStr = "微信";
		} else if (plat == EPlatform.ePlatform_QQHall.val()) {
			platStr = "游戏大厅";
		}
		String msg = "收到" + platStr + what + "回调 ";
		msg+="\nflag :" + flag;
		msg+="\ndesc :" + desc;
	}
	
	/**
	 * A flat copy of PersonInfo for Gson, whose field names become the JSON keys. It is used for
	 * Weixin friends too.
	 */
	public static class QQFriend{
		public QQFriend(PersonInfo p) {
			openId = p.openId;
			gender = p.gender;
			nickname = p.nickName;
			picSmall = p.pictureSmall;
			picMiddle = p.pictureMiddle;
			picLarge = p.pictureLarge;
		}
		public String openId;
		public String gender;
		public String nickname;
		public String picSmall;
		public String picMiddle;
		public String picLarge;
	}
	
	/**
	 * QQ或微信分享
	 */
	static public void share(int selection, final String title, final String description, final String url, final String imgUrl, ShareListener listener){
		// Selection 0 targets QZone or the Weixin timeline, and 1 targets a QQ or Weixin chat; the
		// platform is chosen from _platform when the Runnable runs.
		_sharelistener = listener;
		if(selection == 0){
			_scene = eQQScene.QQScene_QZone;
			_WxScene = eWechatScene.WechatScene_Timeline;
		}else if(selection == 1){
			_scene = eQQScene.QQScene_Session;
			_WxScene = eWechatScene.WechatScene_Session;
		}
		 _title = title;
		 _description = description;
		 _url = url;
		 _imgUrl = imgUrl;
		_act.runOnUiThread(new Runnable() {
            public void run() {
            	// The length of the image URL string is what WGSendToQQ receives as its length
            	// argument.
            	final int imgUrlLen = _imgUrl.length();
            	if (_platform == EPlatform.ePlatform_QQ.val()){//分享到QQ
            		   Log.i("devlog","devlogsdk  偷偷的告诉QQ好友，打枪地不要！");
            		   WGPlatform.WGSendToQQ(_scene, _title, _description, _url, _imgUrl, imgUrlLen);
            	}else{//分享到微信
            		    Log.i("devlog","devlogsdk  希望发送带连接邀请！");
                    // The Weixin path ignores imgUrl and always sends the bundled
                    // btn_green_download drawable as the thumbnail, together with its byte length.
                    Bitmap thumb = BitmapFactory.decodeResource(_act.getResources(),R.drawable.btn_green_download);
                    byte[] imgData = CommonUtil.bitmap2Bytes(thumb);
                    WGPlatform.WGSendToWeixinWithUrl(_WxScene,
                            _title,
                            _description,
                            _url,
                            "MSG_INVITE",
                            imgData,
                            imgData.length,
                            "");
            	}
            }
        });
 }

	/**
	 * 分享给游戏好友
	 */
	 static public void shareWithFriend(int action, String tag, String fopenid, String title, String summary, String targetUrl, String imgUrl, String previewText, ShareListener listener){
		 // On QQ all arguments are passed. On Weixin only the friend openid, title and summary are
		 // sent, with empty strings for the rest, so action, tag, targetUrl, imgUrl and
		 // previewText have no effect.
		 _sharelistener = listener;
		 _gameTag = tag;
		 _action = action;
		 _friend_openid = fopenid;
		 _title = title;
		 _summary = summary;
		 _targetUrl = targetUrl;
		 _imgUrl = imgUrl;
		 _previewText = previewText;
		 _act.runOnUiThread(new Runnable() {
	            public void run() {
	            	if(_platform == EPlatform.ePlatform_QQ.val()){
	            		WGPlatform.WGSendToQQGameFriend(_action, _friend_openid, _title, _summary, _targetUrl, _imgUrl, _previewText, _gameTag);
	            	}else{
	            		WGPlatform.WGSendToWXGameFriend(_friend_openid, _title, _summary, "", "", "");
	            	}
	            }
	        });
	}
	 
	 /**
	  * The path is appended to the external storage path with no separator added, so it must start
	  * with one; for example, "/shot.png" becomes "<sdcard>/shot.png". QQ receives the full path,
	  * and Weixin receives the file's bytes.
	  */
	 static public void shareWithPic(int selection, final String imgFilePath, ShareListener listener){
		 _sharelistener = listener;
		 Log.i("shareWithPic", "selection:"+ selection);
		if(selection == 0){
			_scene = eQQScene.QQScene_QZone;
			_WxScene = eWechatScene.WechatScene_Timeline;
			Log.i("shareWithPic", "QQScene_QZone");
		}else if(selection == 1){
			_scene = eQQScene.QQScene_Session;
			_WxScene = eWechatScene.WechatScene_Session;
			Log.i("shareWithPic", "QQScene_Session");
		}
		_imgFilePath = imgFilePath;
		_act.runOnUiThread(new Runnable() {
            public void run() {
            	String sdcard = Environment.getExternalStorageDirectory().getPath();
            	Log.i("shareWithPic: ",sdcard + _imgFilePath);
            	if (_platform == EPlatform.ePlatform_QQ.val()){//分享到QQ
            		WGPlatform.WGSendToQQWithPhoto(_scene, sdcard + _imgFilePath);
            	}else{//分享到微信
            		File file = new File(sdcard + _imgFilePath);
            		FileInputStream fis = null;
					try {
						fis = new FileInputStream(file);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					// A missing file ends the Runnable without sharing, and the share listener is
					// never called.
					if (fis == null) {
						return;
					}
            		 ByteArrayOutputStream bos = new ByteArrayOutputStream();
                     
                     byte[] buf = new byte[1024];
                     try {
                         // Reads 1024-byte chunks until read returns -1. An IOException stops the
                         // loop, and the bytes read so far are still sent.
                         for (int readNum; (readNum = fis.read(buf)) != -1;) {
                             bos.write(buf, 0, readNum);
                             
                         }
                         fis.close();
                     } catch (IOException ex) {
                    	 
                     }
                     
                     byte[] bytes = bos.toByteArray();
            		WGPlatform.WGSendToWeixinWithPhoto(_WxScene, "MSG_SHARE_FRIEND_BEST_SCORE", bytes, bytes.length);
            	}
            }
        });
	 }

/**
 * 请求QQ或微信游戏好友信息
 */
	static public void qqFriends(FriendsInfoListener listener){
		// Despite its name, it queries Weixin game friends whenever _platform is not QQ. The
		// result returns through OnRelationNotify to onFriendsInfoNotify.
		_friendsinfo_listener = listener;
		_act.runOnUiThread(new Runnable() {
            public void run() {
            	if(_platform == EPlatform.ePlatform_QQ.val())
                WGPlatform.WGQueryQQGameFriendsInfo();
            	else
				WGPlatform.WGQueryWXGameFriendsInfo();
            }
        });
	}
}
