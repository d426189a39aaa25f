/*
 * Static entry point a game calls for login, guest upgrade, password change, payment, diamond
 * purchases, friends, ranking, location reporting and forum screens. init must run first: it
 * stores the host Activity, the app and client ids and the device identifiers, builds every
 * endpoint URL from the server base, and creates the shared progress dialog. All of this lives in
 * static fields that the other methods and helper classes read through the getters. Many entry
 * points store the caller's listener in a static field, so only one listener of each kind is
 * active at a time. They then either delegate to a helper class or open AlriTraMainActivity with
 * an action string through _doAction. Payment first asks the server for a pay type, and payByType
 * then routes the purchase to the in-SDK pay screen or to a third-party pay handler.
 */
package com.alritra.gamesdk.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;

import com.alritra.gamecenter.android.ThirdSDKConfig;
import com.alritra.gamecenter.android.thirdSDK.ThirdSDK;
import com.alritra.gamesdk.activity.AlriTraCardPay;
import com.alritra.gamesdk.activity.AlriTraDiamond;
import com.alritra.gamesdk.activity.AlriTraFriend;
import com.alritra.gamesdk.activity.AlriTraGuestLoginActivity;
import com.alritra.gamesdk.activity.AlriTraLogin;
import com.alritra.gamesdk.activity.AlriTraMainActivity;
import com.alritra.gamesdk.activity.AlriTraPlatformUserInfo;
import com.alritra.gamesdk.activity.AlriTraUpgrade;
import com.alritra.gamesdk.alipay.PartnerConfig;
import com.alritra.gamesdk.config.AlriTraConfig;
import com.alritra.gamesdk.config.AlriTraInterface;
import com.alritra.gamesdk.config.AlriTraServer;
import com.alritra.gamesdk.model.PlatformUserInfo;
import com.alritra.gamesdk.push.TYPushManager;
import com.alritra.gamesdk.util.AppIdRelation;
import com.alritra.gamesdk.util.CFloatCrossWnd;
import com.alritra.gamesdk.util.CMacAddr2;
import com.alritra.gamesdk.util.CUserInfo;
import com.alritra.gamesdk.util.Http;
import com.alritra.gamesdk.util.SDKBufDir;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.SDKValid;
import com.alritra.gamesdk.util.AlriTraDB;
import com.alritra.gamesdk.util.AlriTraLocation;
import com.alritra.gamesdk.util.AlriTraResponse;
import com.alritra.gamesdk.util.Util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlriTra {
	private static final String TAG = "AlriTra";

	/**
	 * Stored by pay, payDiamond and consumeDiamond and returned by getPurchaseListener; getPayType
	 * reports a failed pay-type request to it with code -2 and a JSON-like error string.
	 */
	public interface PurchaseListener {
		public void onComplete(int errCode, String info);
	}

	/**
	 * Stored by oneKeyBind and alritraUpgrade and read back through getGuestUpgradeListener.
	 */
	public interface guestUpgradeListener {
		public void onBack();

		public void onSuccess(int errCode, String info);

		public void onFailure(int errCode, String info);
	}

	/**
	 * Stored by every login entry point here; the test login methods call onFailure directly with
	 * -1000, -1001 or -1002 when no stored account or old device id is usable.
	 */
	public interface LoginListener {
		public void onBack();

		public void onSuccess(int errCode, String info);

		public void onFailure(int errCode, String info);
	}

	public interface userEditPasswordListener {
		public void onBack();

		public void onSuccess(int errCode, String info);

		public void onFailure(int errCode, String info);
	}

	public interface showForumListener {
		public void onBack();
	}
	
	/**
	 * Set by reportLBS before the location lookup starts, so the result can be delivered through
	 * this static field; a second call replaces the earlier callback.
	 */
	public static AlritraCallback lbsCallback;
	public static AlriTraMainActivity payAct;

	/**
	 * _act is the Activity given to init and is used to launch every SDK screen and to run UI
	 * work; _currentAct starts as the same Activity and changes only through setCurrentAct.
	 */
	private static Activity _act = null;
	private static Activity _currentAct = null;
	private static int _appId = 0;
	private static String _clientId = null;
	private static String _device = null;
	private static String _phoneType = null;
	public static String _deviceResponse = null;
	private static String _cpuId = null;
	private static String _payChannel = null;
	private static String _deviceName = null;
	private static String SDK_VERSION = "2";
    
    /**
     * Tracks the last open or hide call on the floating window; the home-key receiver clears it
     * through HideFloatCrossWnd.
     */
    public static boolean isOpenFloatCrossWnd;
    
    /**
     * _mac, _IMEI and _androidId hold the encrypted values produced in init, and the
     * device-account lookup sends them as request parameters.
     */
    public static String _mac = null;
    public static String _IMEI = null;
    public static String _realName = "";
    public static String _avatar = "";
    public static String _appName = "";
    public static String _androidId = null;

	private static LoginListener _loginListener = null;
	
	public static HttpRequestListener _httpListener = null;

	private static guestUpgradeListener _guestUpgradeListener = null;

	private static userEditPasswordListener _userEditPasswordListener = null;

	private static showForumListener _showForumListener = null;

	private static PurchaseListener _purchaseListener = null;

	/**
	 * Default base URL, replaced by init. Endpoint paths are appended to it with no separator, so
	 * the base needs a trailing slash.
	 */
	public static String SERVER = "http://game-server.example/";

	public static String API_LOGIN_PHONE_URL = null;
	public static String API_LOGIN_EMAIL_URL = null;
	public static String API_LOGIN_ALRITRA_URL = null;
	public static String API_REGISTER_GUEST_URL = null;
	public static String API_REGISTER_EMAIL_URL = null;
	public static String API_REGISTER_PHONE_URL = null;
	public static String API_REGISTER_ONE_KEY_URL = null;

	public static String API_CHANGE_GUEST_PASSWORD_URL = null;
	public static String API_CHANGE_USER_PASSWORD_URL = null;
	public static String API_ACCOUNT_DEVICE_URL = null;
	public static String API_PAY_TYPE_URL = null;
	public static String STRAIGHT_PURCHASE_URL = null;
	public static String API_SNS_LOGIN_URL = null;
	public static String PAY_CHARGE = null;

	public static String PAYCALLBACK = null;
	public static String ALIPAY_CALLBACK_URL = null;
	public static String SD_ALIPAY_CALLBACK_URL = null;

	public static String API_LOGIN_SHEDIAO_URL = null;
	public static String API_LOGIN_SHEDIAO_USERID_URL = null;
	public static String API_REGISTER_AKEY_URL_SHEDIAO = null;

	private static ProgressDialog progressDialog;

	private static String _action = null;
	private static Class<?> _class = null;

	public static int userType = -1;
	/**
	 * Null until a login assigns it; _doAction refuses to open any screen except the login screen
	 * while it is null, and pay sends it as a request parameter.
	 */
	public static String authInfo = null;
	public static String[] userInfo = null;

	private static String _authCode = null;
	private static int _uid = 0;

	/**
	 * init copies SP_LIST[SP_ID] into SP_NAME, so with SP_ID 0 getSPName returns the first entry
	 * of the list.
	 */
	public static final int SP_ID = 0;
	public static final String[] SP_LIST = {"途游", "射雕"};

	public static final int IS_GUEST = 0;

	private static String SP_NAME = null;

	public static String appInfo = "";
	public static String PAY_PLATFORM  = null;

	public static List<String> BACKUPURLS = null;

	/**
	 * Created anew by each init call with the init Activity at index 0, which discards any earlier
	 * list.
	 */
	public static List<Activity> stackList;

	public static String DATABASE_PATH = null;
	private static final String[] clientList = { "360", "mi", "kugou" };

	/**
	 * setPassword opens the user password screen for any value above 0 and the guest screen
	 * otherwise.
	 */
	public static int passwdChangeNum = 0; //0:guest 1:user
	
	public static boolean isAlriTraView = false;

	static {
		// Runs once when the class is first loaded, before init; if the native library cannot be
		// found, System.loadLibrary throws UnsatisfiedLinkError and class initialization fails.
		System.loadLibrary("nicai");
	}

	/**
	 * Must be called before any other method. SERVER is assigned before initV1SDKServer because
	 * that method reads it to build every endpoint URL. Calling init again with another server
	 * rebuilds the URLs but also replaces the stored Activity, the dialog and stackList.
	 */
	public static void init(Activity act, int appId, String clientId,
			String server) {
		
		SERVER = server;
		
		AlriTraServer.initServerUrl(server);
		
		initV1SDKServer();
		
		_act = act;
		_appId = appId;
		_currentAct = act;
		_clientId = clientId;
		// Device identifiers are read once here and cached; the getters return these values
		// without reading them again.
		_device = CMacAddr2.getins().getMacAddress();
		_phoneType = Util.getPhoneType();
		_cpuId = CMacAddr2.getins().GetCpuInfo();
		_payChannel = "alritra";
		_deviceName = Build.MODEL;
		DATABASE_PATH = SDKBufDir.GetAccountDBFile();
		_IMEI = Http.getEncryptDeviceId(_act);
		_androidId = Http.getEncryptAndroidId(_act);
		_mac = CMacAddr2.getins().getEncryptMac();
		
		// One dialog is created per init call and shared by dialogShow and dialogClose;
		// setCanceledOnTouchOutside(false) stops a tap outside it from dismissing it during a
		// request.
		progressDialog = new ProgressDialog(act);
		progressDialog.setMessage("努力通讯中，请稍等片刻！");
		progressDialog.setCanceledOnTouchOutside(false);

		AppIdRelation.setGameRelation();

		// Once DEBUG is true it stays true; otherwise it takes the stored bug mode, so that mode
		// can only turn debugging on.
		AlriTraConfig.DEBUG = AlriTraConfig.DEBUG ? true : SDKBufDir.getBugMode();

		Log.i(TAG, "BugMode is " + AlriTraConfig.DEBUG + "|||||DATABASE_PATH is " + DATABASE_PATH);

		PartnerConfig.init();

		SP_NAME = SP_LIST[SP_ID];

		stackList = new ArrayList<Activity>();
		stackList.add(0, act);
		
		TYPushManager.startPushService(act);
	}

	/**
	 * Each URL is the value of SERVER at call time plus a fixed path, so a later change to SERVER
	 * is not reflected until this runs again. For example, base "B/" gives API_PAY_TYPE_URL
	 * "B/v1/pay/paytype/get".
	 */
	static void initV1SDKServer() {
		
		API_LOGIN_PHONE_URL = SERVER + "open/v1/user/loginByMobile";

		API_LOGIN_EMAIL_URL = SERVER + "open/v1/user/loginByEmail";

		API_LOGIN_ALRITRA_URL = SERVER + "open/v1/user/loginByTyId";

		API_REGISTER_GUEST_URL = SERVER + "open/v1/user/loginByGuest";

		API_REGISTER_EMAIL_URL = SERVER + "open/v1/user/bindEmail";

		API_REGISTER_PHONE_URL = SERVER + "open/v1/user/sms";

		// Uses the same path as API_REGISTER_PHONE_URL.
		API_REGISTER_ONE_KEY_URL = SERVER + "open/v1/user/sms";
		
		API_CHANGE_GUEST_PASSWORD_URL = SERVER + "open/v1/user/changeGuestPwd";

		API_CHANGE_USER_PASSWORD_URL = SERVER + "open/v1/user/changePwd";

		API_ACCOUNT_DEVICE_URL = SERVER + "open/v1/user/getAccountByDevId";

		API_PAY_TYPE_URL = SERVER + "v1/pay/paytype/get";

		STRAIGHT_PURCHASE_URL = SERVER + "v1/pay/straight";
		
		API_SNS_LOGIN_URL = SERVER + "open/v1/user/loginBySnsIdNew";
		
		PAY_CHARGE = SERVER + "v1/pay/charge";

		PAYCALLBACK = SERVER + "v1/pay/alipay/callback";

		// Holds the same string as PAYCALLBACK.
		ALIPAY_CALLBACK_URL = PAYCALLBACK;
		
		SD_ALIPAY_CALLBACK_URL = SERVER + "v1/pay/shediao/alipay/callback";

		API_LOGIN_SHEDIAO_URL = SERVER + "open/v1/user/loginByAccount";

		API_LOGIN_SHEDIAO_USERID_URL = SERVER + "open/v1/user/loginByTyId2";

		API_REGISTER_AKEY_URL_SHEDIAO = SERVER + "open/v1/user/registerTyId";
	}

	/**
	 * Same effect as showForum: it stores the listener and opens the BBS action, which _doAction
	 * allows only after authInfo is set.
	 */
	public static void showCSWithParent(showForumListener listener) {
		_showForumListener = listener;
		doAction("com.alritra.BBS", AlriTraMainActivity.class);
	}
	
	public static void friendRequestVerify(String requserid, int isAgree, AlriTraInterface.FriendCallback callback) {
		AlriTraFriend.friendRequestVerify(requserid, isAgree, callback);
	}
	
	public static void friendDel(String friendid, AlriTraInterface.FriendCallback callback) {
		AlriTraFriend.friendDelete(friendid, callback);
	}
	
	public static void friendList(AlriTraInterface.FriendCallback callback) {
		AlriTraFriend.friendList(callback);
	}
	
	public static void friendContact(AlriTraInterface.FriendCallback callback){
		AlriTraFriend.friendContact(callback);
	}
	
	public static void friendNearby(AlriTraInterface.FriendCallback callback) {
		AlriTraFriend.friendNearby(callback);
	}
	
	public static void friendRequestList(AlriTraInterface.FriendCallback callback) {
		AlriTraFriend.friendRequestList(callback);
	}
	
	public static void friendAdd(String frienduid, AlriTraInterface.FriendCallback callback) {
		AlriTraFriend.friendAdd(frienduid, callback);
	}
	
	public static void getRank(String appid, String dateStr, String topnum, AlritraCallback callback) {
		AlriTraFriend.getRank(appid, dateStr, topnum, callback);
	}
	
	public static void inviteFriend() {
		doAction("com.alritra.friend.invite", AlriTraMainActivity.class);
	}
	
	/**
	 * The location lookup runs against the init Activity.
	 */
	public static void reportLBS(AlritraCallback callback) {
		lbsCallback = callback;
		AlriTraLocation.getLocation(getAct());
	}

	/**
	 * A null or empty appInfo keeps the previous AlriTra.appInfo instead of clearing it. Setting
	 * isNewPay to true makes payByType skip the legacy third-party branch for pay types that are
	 * not built in.
	 */
	public static void payDiamond(String dId, String diamondCount, String diamondName, String diamondRmb, String appInfo, PurchaseListener buyListener){
		_purchaseListener = buyListener;
		if(!TextUtils.isEmpty(appInfo)){
			AlriTra.appInfo = appInfo;
		}
		AlriTra.isNewPay  = true;
		AlriTraDiamond.buyDiamond(dId, diamondCount, diamondName, diamondRmb, buyListener);
	}
	
	/**
	 * Works like the other overload and also stores isShowSuccessDialog in the shared isShowDialog
	 * flag, which stays set for later purchases until it is changed again.
	 */
	public static void payDiamond(String dId, String diamondCount, String diamondName, String diamondRmb, String appInfo, boolean isShowSuccessDialog, PurchaseListener buyListener){
		_purchaseListener = buyListener;
		if(!TextUtils.isEmpty(appInfo)){
			AlriTra.appInfo = appInfo;
		}
		AlriTra.isNewPay  = true;
		AlriTra.isShowDialog = isShowSuccessDialog;
		AlriTraDiamond.buyDiamond(dId, diamondCount, diamondName, diamondRmb, buyListener);
	}
	
	public static void requestDiamondList(DiamondCallback listener){
		AlriTraDiamond.getDiamondList(listener);
	}
	
	/**
	 * Stores the callback as the purchase listener and marks the new pay flow as payDiamond does;
	 * appInfo is replaced only when non-empty.
	 */
	public static void consumeDiamond(String productId,String productName,String productCount, String productPrice,String appInfo, PurchaseListener callback){
		_purchaseListener = callback;
		AlriTra.isNewPay = true;
		if (!TextUtils.isEmpty(appInfo)) {
			AlriTra.appInfo = appInfo;
		}
		AlriTraDiamond.consumeDiamond(productId, productName, productCount, productPrice, callback);
	}

	
	/**
	 * Type 0 goes to CUserInfo.uploadHead and type 1 to uploadPreHead. Any other value, for
	 * example 2, calls onUploadFail(-1, ...) at once and uploads nothing.
	 */
	public static void uploadHead(String headUrl,int type, CUserInfo.IUploadHeadOb iUploadHeadOb) {
		if(type==0){
			CUserInfo.uploadHead(headUrl, iUploadHeadOb);
		}else if(1 == type){
			CUserInfo.uploadPreHead(headUrl, iUploadHeadOb);
		}else{
			iUploadHeadOb.onUploadFail(-1, "不支持的自定义头像方式");
		}
	}
	public static void uploadLifePic(String headUrl, CUserInfo.IUploadHeadOb iUploadHeadOb) {
		CUserInfo.uploadLifePic(headUrl, iUploadHeadOb);
	}

	/**
	 * Called by login when no account is stored. If a valid old-format device id exists, it sends
	 * that id with the app id, client id and encrypted ids as query parameters to ask the server
	 * which account belongs to the device. Otherwise it falls back to guest login with the
	 * listener that login just stored.
	 */
	private static void initDevice() {

		Bundle bundle = new Bundle();
		
		String oldDev = CMacAddr2.getins().getOldMacAddress();
		
		if(SDKValid.IsValidString(oldDev)){
			
			bundle.putString("deviceId", oldDev);
			bundle.putString("appId", String.valueOf(getAppId()));
			bundle.putString("mac", CMacAddr2.getins().getEncryptMac());
			bundle.putString("imei", _IMEI);
			bundle.putString("clientId", getClientId());
			bundle.putString("androidId", _androidId);

			String url = API_ACCOUNT_DEVICE_URL + "?" + Http.encodeUrl(bundle);
			AlriTraGuestLoginActivity.accountByDevice(url, bundle);
			
		}else{
			guestLogin(AlriTra.getLoginListener());
		}
		
	}

	/**
	 * Guards every screen launch: while authInfo is null only the "com.alritra.login" action
	 * passes, and any other action shows an alert and returns. The Activity launch itself is
	 * posted through runOnUiThread on the init Activity.
	 */
	private static void _doAction(final String action, final Class<?> c, ArrayList<String[]> data) {
		if (authInfo == null && !action.equals("com.alritra.login")) {
			Log.e(TAG, "_doAction 请先登录用户！");
			Util._alert(getAct(), "请先登录用户！", false);
			return;
		} else {
			_action = action;
			_class = c;
			final ArrayList<String[]> _data = data;
			_act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(action);
					intent.setClass(_act, c);
					Bundle bundle = new Bundle();
					// A null or empty list still produces an intent, with an empty extras bundle.
					if (_data != null && _data.size() != 0) {
						for (int i = 0; i < _data.size(); i++) {
							// Each entry is read as [key, value], so it needs at least two
							// elements; if a key appears twice, the later value overwrites the
							// earlier one.
							bundle.putString(_data.get(i)[0],
									_data.get(i)[1]);
						}
					}
					intent.putExtras(bundle);
					_act.startActivity(intent);
				}
			});
		}
	}

	private static void doAction(String action, Class<?> c) {
		_doAction(action, c, null);
	}

	/**
	 * Public route into _doAction with extras, so the same login guard applies to pay screens.
	 */
	public static void doPayAction(String action, Class<?> c, ArrayList<String[]> data) {
		_doAction(action, c, data);
	}

	public static void snsLogin(String snsId, LoginListener listener, Bundle snsBundle) {
		_loginListener = listener;
		SnsLogin.getIns().snsLogin(snsId, listener);
	}
	
	public static void snsLogin(String snsId, LoginListener listener) {
		_loginListener = listener;
		SnsLogin.getIns().snsLogin(snsId, listener);
	}

	public static void setPlatformUserInfo(String nickName, String realName, String userAddress, String idNumber, String phone, String sex, UserInfoCallback callback) {
		AlriTraPlatformUserInfo.setPlatformUserInfo(nickName, realName, userAddress, idNumber, phone, sex, callback);
	}

	public static void getPlatformUserInfo(UserInfoCallback callback) {
		AlriTraPlatformUserInfo.getPlatformUserInfo(callback);
	}

	public static PlatformUserInfo platformUserInfo;

	/**
	 * Chooses the login path from the local account database. With no usable database or no rows
	 * it goes through initDevice; otherwise it logs in with the first row, read as [name,
	 * password].
	 */
	public static void login(LoginListener listener) {
		_loginListener = listener;
		AlriTraDB db = AlriTraDB.getDB();
		ArrayList<String[]> arrList = null;
		if (db.isDBOK()) {
			arrList = db.getAll();
		}
		if (arrList == null || arrList.size() == 0) {

			initDevice();
		} else {
			String[] user = arrList.get(0);
			if(user.length >= 2){
				Log.d(TAG, "user name is "+user[0]);
				AlriTraLogin.loginAccount(user[0], user[1]);
			}
		}
	}
	
	/**
	 * Uses the same stored-account lookup as login but without the device fallback. It reports
	 * -1000 when no account is stored and -1001 when the first row has no password field, and it
	 * also stores httpListener in _httpListener.
	 */
	public static void testLoginByTyId(LoginListener listener,HttpRequestListener httpListener) {
		_loginListener = listener;
		_httpListener = httpListener;
		AlriTraDB db = AlriTraDB.getDB();
		ArrayList<String[]> arrList = null;
		if (db.isDBOK()) {
			arrList = db.getAll();
		}
		if (arrList == null || arrList.size() == 0) {

			listener.onFailure(-1000, "只有db文件木有User用户");
			
		} else {
			String[] user = arrList.get(0);
			if(user.length >= 2){
				Log.d(TAG, "user name is "+user[0]);
				AlriTraLogin.loginAccount(user[0], user[1]);
			}else{
				listener.onFailure(-1001, "只有用户名没有用户密码");
			}
		}
	}
	
	/**
	 * 2.0游客登录老服务器的逻辑
	 */
	public static void testLogin2To3(LoginListener listener,HttpRequestListener httpListener) {
		// Runs the same device-account lookup as initDevice but with no guest fallback, so an
		// invalid old device id fails with -1002.
		_loginListener = listener;
		_httpListener = httpListener;
		
		Bundle bundle = new Bundle();
		
		String oldDev = CMacAddr2.getins().getOldMacAddress();
		
		if(SDKValid.IsValidString(oldDev)){
			
			bundle.putString("deviceId", oldDev);
			bundle.putString("appId", String.valueOf(getAppId()));
			bundle.putString("mac", CMacAddr2.getins().getEncryptMac());
			bundle.putString("imei", _IMEI);
			bundle.putString("clientId", getClientId());
			bundle.putString("androidId", _androidId);

			String url = API_ACCOUNT_DEVICE_URL + "?" + Http.encodeUrl(bundle);
			AlriTraGuestLoginActivity.accountByDevice(url, bundle);
			
		}else{
			listener.onFailure(-1002, "老的DeviceID文件内容无效");
		}
		
	}
	
	public static void testGuestLogin(LoginListener listener,HttpRequestListener httpListener){
		_loginListener = listener;
		_httpListener = httpListener;
		guestLogin(listener);
	}

	/**
	 * An empty phone type sends the guest to the upgrade screen through alritraUpgrade. Otherwise
	 * an AlriTraUpgrade is built on the init Activity, which is not kept, before the static
	 * getAuthSMSContent call.
	 */
	public static void oneKeyBind(guestUpgradeListener listener) {
		_guestUpgradeListener = listener;
		if (TextUtils.isEmpty(AlriTra.getPhoneType())) {
			alritraUpgrade(listener);
		} else {
			new AlriTraUpgrade(_act);
			AlriTraUpgrade.getAuthSMSContent();
		}
		
	}

	public static void oneKeyRegister(LoginListener listener) {
		_loginListener = listener;
		AlriTraGuestLoginActivity.oneKeyRegister(_act);
	}

	public static void guestLogin(LoginListener listener) {
		Log.d(TAG, "guestLogin");
		_loginListener = listener;
		AlriTraGuestLoginActivity.guestLogin();
	}

	/**
	 * Opens the login screen, the one action _doAction allows before authInfo is set.
	 */
	public static void switchLogin(LoginListener listener) {
		_loginListener = listener;
		_login();
	}

	private static void _login() {
		doAction("com.alritra.login",AlriTraMainActivity.class);
	}

	public static void setPassword(userEditPasswordListener listener) {
		_userEditPasswordListener = listener;
		if (AlriTra.passwdChangeNum > 0) {
			doAction("com.alritra.editUserPassword", AlriTraMainActivity.class);
		} else {
			doAction("com.alritra.editGuestPassword", AlriTraMainActivity.class);
		}
	}

	public static void alritraUpgrade(guestUpgradeListener listener) {
		_guestUpgradeListener = listener;
		doAction("com.alritra.guestUpgrade", AlriTraMainActivity.class);
	}

	/**
	 * Passes the current login listener to the third-party SDK's registerLogin only when that SDK
	 * reports that account switching is supported; otherwise it only logs.
	 */
	private static void thirdUpgrade() {
		if (ThirdSDKConfig.thirdSDK.isSwitchAccount()) {
			ThirdSDKConfig.thirdSDK.registerLogin(AlriTra.getLoginListener());
		} else {
			Log.i("isThirdSDK", "switchLogin is null");
		}
	}

	/**
	 * The card-pay configuration is handed over through a static field on AlriTraCardPay, which is
	 * set before the screen is launched.
	 */
	public static void payCard(String[] payConfig) {
		AlriTraCardPay.payConfig = payConfig;
		doAction("com.alritra.cardPay", AlriTraMainActivity.class);
	}

	/**
	 * Both methods need init to have created progressDialog; cancel also runs any cancel listener
	 * attached to the dialog before dismissing it.
	 */
	public static void dialogShow() {
		progressDialog.show();
	}

	public static void dialogClose() {
		progressDialog.cancel();
	}

	/**
	 * pay resets isNewPay to false and the diamond methods set it to true; payByType reads it to
	 * choose between the new and legacy paths, and it records each order id in _orderId.
	 */
	public static boolean isShowDialog = false;
	public static boolean isNewPay = false;
	public static String _orderId = null;

	/**
	 * Legacy pay flow. It shows the progress dialog through runOnUiThread, stores the listener,
	 * and queries the pay-type endpoint with the app id, client id, authInfo, button id and the
	 * phone type as a number. getPayType continues from the server reply.
	 */
	public static void pay(final String button, final String goodsName, String orderId, PurchaseListener listener) {
		isNewPay = false;
		getAct().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialogShow();
			}
		});

		_purchaseListener = listener;
		Bundle bundle = new Bundle();
		bundle.putString("appId", String.valueOf(getAppId()));
		bundle.putString("clientId", getClientId());
		bundle.putString("authInfo", authInfo);
		bundle.putString("buttonId", button);
		bundle.putString("phonetype",
				String.valueOf(Util.getPhoneTypeInt()));

		String strUrl = API_PAY_TYPE_URL + "?" + Http.encodeUrl(bundle);
		Log.d(TAG, "pay url is " + strUrl);
		getPayType(strUrl, bundle, button, goodsName, orderId);
	}
	
	/**
	 * Unlike payDiamond, this overload always overwrites appInfo, even with an empty string.
	 */
	public static void pay(final String button, final String goodsName, String orderId, String appInfo, PurchaseListener listener) {
		AlriTra.appInfo = appInfo;
		pay(button, goodsName, orderId, listener);
	}
	

	/**
	 * Sends the pay-type request and closes the dialog on every outcome. A malformed URL and a
	 * missing file are treated as a network failure: a toast is shown and the listener gets
	 * onComplete(-2, ...). A non-zero response code shows an input-error alert instead.
	 */
	private static void getPayType(final String strUrl, Bundle bundle, 
			final String buttonId, final String goodsName, final String orderId) {

		Util.sendMsg(strUrl, bundle, new Util.RequestListener() {

			@Override
			public void onMalformedURLException(MalformedURLException ex) {
				onIOException(null);
			}

			@Override
			public void onIOException(IOException ex) {
				SDKToast.Toast("{'error':{'code':-2,'info':'网络连接失败！'}}");
				dialogClose();
				_purchaseListener.onComplete(-2, "{'error':{'code':-2,'info':'网络连接失败！'}}");
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException ex) {
				onIOException(null);
			}

			@Override
			public void onComplete(String url, String body) {

				dialogClose();
				
				AlriTraResponse tyr = new AlriTraResponse(body);

				// Code 0 means success; getResult holds JSON whose nested "result" object carries
				// payType and price. For example, {"result":{"payType":"alritra","price":"6"}}
				// leads to payByType(..., "alritra", "6").
				if (tyr.getCode() == 0) {
					
					String res = tyr.getResult();
					
					JSONObject resJson;
					
					try {
						
						resJson = new JSONObject(res);

						JSONObject json = resJson.getJSONObject("result");

						String payType = json.getString("payType");
						
						String price = json.getString("price");

						payByType(buttonId, goodsName, orderId, payType, price);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					
					Log.e(TAG, "getPayType 支付接口输入参数出错！");
					
					Util._alert(AlriTra.getAct(), "支付接口输入参数出错！", false);
				}
			}

		}, null);
	}

	/**
	 * Packs the five pay fields as key/value pairs that _doAction copies into the pay screen's
	 * intent extras; price is passed on unchanged as the server's string.
	 */
	private static void _pay(String payPlatform, String buttonId, String price,
			String goodsName, String orderId, String intent, Class<?> c) {
		ArrayList<String[]> data = new ArrayList<String[]>();
		data.add(new String[] { "payPlatform", payPlatform });
		data.add(new String[] { "price", price });
		data.add(new String[] { "orderId", orderId });
		data.add(new String[] { "goodsName", goodsName });
		data.add(new String[] { "buttonId", buttonId });

		doPayAction(intent, c, data);
	}

	public static void showForum(showForumListener listener) {
		_showForumListener = listener;
		doAction("com.alritra.BBS", AlriTraMainActivity.class);
	}

	public static void SetBackupUrls(List<String> urls) {
		BACKUPURLS = urls;
	}
	
	public static String getServer() {
		return SERVER;
	}

	public static String getVersion() {
		return SDK_VERSION;
	}

	public static int getAppId() {
		return _appId;
	}

	public static String getClientId() {
		return _clientId;
	}

	public static String getDevice() {
		return _device;
	}

	public static String getPhoneType() {
		return _phoneType;
	}

	public static String getCpuId() {
		return _cpuId;
	}

	public static String getDeviceName() {
		return _deviceName;
	}

	public static String getPayChannel() {
		return _payChannel;
	}

	/**
	 * Deletes stored accounts only when the database is usable; after that, login finds no rows
	 * and goes through initDevice.
	 */
	public static void clearUserInfo() {
		AlriTraDB db = AlriTraDB.getDB();
		if (db.isDBOK()) {
			db.delete();
		}
	}

	public static void setUid(int uid) {
		_uid = uid;
	}

	public static int getUid() {
		return _uid;
	}

	public static void setAuthCode(String authCode) {
		_authCode = authCode;
	}

	public static String getAuthCode() {
		return _authCode;
	}

	public static String getSPName() {
		return SP_NAME;
	}

	public static Activity getAct() {
		return _act;
	}

	public static LoginListener getLoginListener() {
		return _loginListener;
	}

	public static guestUpgradeListener getGuestUpgradeListener() {
		return _guestUpgradeListener;
	}

	public static PurchaseListener getPurchaseListener() {
		return _purchaseListener;
	}

	public static userEditPasswordListener getUserEditPasswordListener() {
		return _userEditPasswordListener;
	}

	public static showForumListener getShowForumListener() {
		return _showForumListener;
	}
	
	public static Activity getCurrentAct() {
		return _currentAct;
	}
	
	public static void setCurrentAct(Activity currentAct) {
		_currentAct = currentAct;
	}
	

	/**
	 * Routes a purchase by the server's pay type. Four built-in types open the SDK pay screen
	 * through _pay and record the type in PAY_PLATFORM. Any other type only logs when isNewPay is
	 * set. On the legacy path, one fixed type goes to the third-party pay SDK as an order JSON;
	 * every other type goes to ThirdPay, and only one narrow case shows a pay-method chooser.
	 */
	public static void payByType(final String buttonId,
			final String goodsName, String orderId, final String payType, final String price) {

		_orderId = orderId;

		Http.logd("payType = " + payType);

		if (payType.equals("yee") || payType.equals("alritra") || payType.equals("shediao") || payType.equals("360")) {
			Log.d(TAG, "alritra pay");
			PAY_PLATFORM = payType;
			_pay(PAY_PLATFORM, buttonId, price, goodsName, orderId,
					"com.alritra.pay", AlriTraMainActivity.class);
		} else {
			
			if(AlriTra.isNewPay){
				//3.0支付
				Log.d(TAG, "3.0支付");
			}else{
				if (payType.equals("360.sns")) {
					AlriTraResponse tpr = new AlriTraResponse();
					tpr.setCode(0);
					tpr.setMessage("");
					try {
						// The order is wrapped in an AlriTraResponse with code 0 and an empty
						// message, shaped like a successful response, before it is handed to the
						// third-party pay SDK; any exception only produces a failure toast.
						JSONObject json = new JSONObject();
						json.put("msgOrderCode", buttonId);
						json.put("orderPlatformId", orderId);
						json.put("price", price);
						json.put("goodsName", goodsName);
						tpr.setResult(json.toString());
						ThirdSDKConfig.thirdPaySDK.pay(tpr);
					} catch (Exception e) {
						e.printStackTrace();
						SDKToast.Toast("支付失败，请稍后重试");
					}
				} else {
					
					boolean isYdmmPay = false;
					// The chooser is shown only when four conditions all hold: the matching pay
					// type, a registered pay SDK with the name checked below, one of four exact
					// price strings, and the matching phone type. For example, price "5.0" fails
					// the string match and goes straight to ThirdPay.pay.
					if(ThirdSDKConfig.paySDKArray != null && "nearme".equals(payType)){
						for (ThirdSDK paySDK : ThirdSDKConfig.paySDKArray) {
							if("ydmm".equals(paySDK.getName())){
								isYdmmPay = true;
								break;
							}
						}
						boolean isShowYdmm = ("1".equals(price) || "2".equals(price)
								|| "5".equals(price) || "10".equals(price));
						if(isYdmmPay && isShowYdmm && "chinaMobile".equals(Util.getPhoneType())){
							Display display = getAct().getWindowManager().getDefaultDisplay();
							int mScreentWidth = display.getWidth();
							int mScreentHeight = display.getHeight();
							// A display wider than 960 pixels gets the full chooser and a narrower
							// one the small-screen chooser; for example, width 1080 calls
							// showPaySelecte and width 720 calls showSmallScreen.
							if(mScreentWidth > 960){
								ThirdPay.getIns().showPaySelecte(buttonId, orderId, price, goodsName);
							}else{
								ThirdPay.getIns().showSmallScreen(buttonId, orderId, price, goodsName);
							}
						}else{
							ThirdPay.getIns().pay(buttonId, orderId, price, goodsName, payType);
						}
					}else{
						ThirdPay.getIns().pay(buttonId, orderId, price, goodsName, payType);
					}
				}
			
			}
			
		}
	}
	
	/**
	 * Held so unregisterHomeKeyReceiver can pass the same instance back to the Activity.
	 */
	static HomeKeyEventBroadCastReceiver homeKeyReceiver;
	
	public static  void OpenFloatCrossWnd(){
		isOpenFloatCrossWnd  = true;
		CFloatCrossWnd.getIns().OpenCrossWnd();
	}
	
	public static  void HideFloatCrossWnd(){
		isOpenFloatCrossWnd = false;
		CFloatCrossWnd.getIns().HideCrossWnd();
	}
	
	
	/**
	 * Registers on the init Activity for ACTION_CLOSE_SYSTEM_DIALOGS, which the receiver below
	 * inspects for the home key.
	 */
	public static void registerHomeKeyReceiver(){
		homeKeyReceiver = new HomeKeyEventBroadCastReceiver();  
		final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);  
		getAct().registerReceiver(homeKeyReceiver,homeFilter);
	}
	
	/**
	 * Unregisters from the init Activity; clearing the field makes any later call do nothing.
	 */
	public static void unregisterHomeKeyReceiver(){
		if(homeKeyReceiver != null){
			getAct().unregisterReceiver(homeKeyReceiver);
			homeKeyReceiver  = null;
		}
	}
	public interface DiamondCallback{
		public void onSuccess(int code, String info);
		public void onFailure(int code, String info);
	}
	
	public interface UserInfoCallback {

		public void onSuccess(int code, String info);

		public void onFailure(int code, String info);

	}
	
	/**
	 * Reads the "reason" extra of ACTION_CLOSE_SYSTEM_DIALOGS: "homekey" hides the floating window
	 * and clears isOpenFloatCrossWnd, "recentapps" is only logged, and a missing reason is
	 * ignored.
	 */
	public static class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {  
        static final String SYSTEM_REASON = "reason";  
        static final String SYSTEM_HOME_KEY = "homekey";  
        static final String SYSTEM_RECENT_APPS = "recentapps";      
        
        @Override  
        public void onReceive(Context context, Intent intent) {  
            String action = intent.getAction();  
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {  
                String reason = intent.getStringExtra(SYSTEM_REASON);  
                if (reason != null) {  
                    if (reason.equals(SYSTEM_HOME_KEY)) {
                    	AlriTra.HideFloatCrossWnd();
                        Log.e("homekey", "home键被点击");
                    } else if (reason.equals(SYSTEM_RECENT_APPS)) {  
                        Log.e("homekey", "长按home键");  
                    }  
                }  
            }  
        }  
    }
	
	/**
	 * Stored in _httpListener by the test login methods.
	 */
	public interface HttpRequestListener{
		public void onHttp(String url);
	}
	
}
