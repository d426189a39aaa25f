/*
 * Drives login, account switching, registration and recharge through KYPlatform and turns platform
 * events into AlriTra logins. init must run first: it stores the activity and login listener,
 * starts KYPlatform with the event listener and a params provider, and registers a broadcast
 * receiver. Login, registration and account-change events, and success broadcasts, all go through
 * snsLogin. snsLogin logs into AlriTra as "kugou:" plus the platform user name and keeps the
 * nickname for getUserName. isSwitchLogin marks a switch started by switchLogin, so that closing
 * the login screen during a switch is not reported as a failure.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.kuyou.platform.core.api.entity.User;
import com.kuyou.platform.core.api.interfaces.DynamicParamsProvider;
import com.kuyou.platform.ui.api.KYPlatform;
import com.kuyou.platform.ui.api.OnPlatformEventListener;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.util.Http;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.AlriTraResponse;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Kugou{

	private static Activity _act;
	private static ProgressDialog mProgressDialog;
	/**
	 * Holds the nickname, not the user name used for the AlriTra login; it stays null until the
	 * first snsLogin.
	 */
	private static String _userName = null;
	/**
	 * Set by switchLogin and cleared after every platform event, so it only covers the next event.
	 */
	private static boolean isSwitchLogin = false;
	private static AlriTra.LoginListener _listener;
	public static String getUserName(){
		return _userName;
	}
	
	/**
	 * A success broadcast carries the user bundle and logs in the same way as the platform's own
	 * events; a failure broadcast is received but does nothing.
	 */
	private static BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.kuyou.platform.demo.ACTION_ENTER_GAME_SUCCESS"
					.equals(action)) {// 登陆/注册/切换账号成功
				Bundle mBundle = intent.getExtras();
				snsLogin(mBundle);
			} else if ("com.kuyou.platform.demo.ACTION_ENTER_GAME_FAILED"
					.equals(action)) {// 登陆/注册/切换账号失败
			}
		}
	};

	private static OnPlatformEventListener mOnPlatformEventListener = new OnPlatformEventListener() {

		@Override
		public void onEventOccur(int eventCode, Bundle data) {
			// Codes 1, 3 and 7 log in from the bundle, 2 resends the data as a failure broadcast,
			// 5 calls onFailure(-1, "error") unless a switch is in progress, 6 and 8 only toast,
			// and any other code is ignored.
			switch (eventCode) {
			case 1: {
				snsLogin(data);
			}
				break;
			case 2: {
				// 使用广播通知前端做处理。
				Intent intent = new Intent(
						"com.kuyou.platform.demo.ACTION_ENTER_GAME_FAILED");
				intent.putExtras(data);
				_act.sendBroadcast(intent);
			}
				break;
			case 3: {
				snsLogin(data);
				Log.d("callback", "ApplicationEx:ACCOUNT_CHANGED_SUCCESS");
			}
				break;
			case 5: {
				showToast("退出登录界面");
				if(isSwitchLogin == false){
					_listener.onFailure(-1, "error");
				}
			}
				break;
			case 6: {
				showToast("退出注册页面");
			}
				break;
			case 7: {
				snsLogin(data);
				showToast("注册成功");
			}
				break;
			case 8: {
				showToast("充值成功");
			}
				break;
			default:
				break;
			}
			// This runs after every event code, including ignored ones, so the first event after
			// switchLogin ends the switch state.
			isSwitchLogin = false;
		}

		private void showToast(String hints) {
			SDKToast.Toast(hints);
		}
	};

	private static DynamicParamsProvider mDynamicParamsProvider = new DynamicParamsProvider() {

		// Every order reports server 1, role name "kugou" and empty extensions; each
		// createNewOrderId call returns a new random UUID.
		int serverId = 1;

		@Override
		public int getServerId() {
			return serverId;
		}



		@Override
		public String getRoleName() {
			return "kugou";
		}

		@Override
		public String createNewOrderId() {
			return UUID.randomUUID().toString();
		}

		@Override
		public String getExtension1() {
			return "";
		}

		@Override
		public String getExtension2() {
			return "";
		}
	};

	public static void showKugouWelcome() {
		Kugou._act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				KYPlatform.showWelcomeDialog(_act);
			}
		});
	}
	
	/**
	 * The platform statistics call is made before each login. The bundle must hold a User
	 * serialized under "extra_user".
	 */
	private static void snsLogin(Bundle data) {
		KYPlatform.sendEnterGameStatics();
		User user = (User) data
				.getSerializable("extra_user");
		AlriTra.snsLogin("kugou:" + user.getUserName(), _listener);
		_userName = user.getNickName();
	}

	public static void init(Activity act, AlriTra.LoginListener listener) {
		_act = act;
		_listener = listener;

		// The dialog is created with its message but is not shown here.
		mProgressDialog = new ProgressDialog(_act);
		mProgressDialog.setMessage("正在进入游戏，请稍候...");

		KYPlatform.init(_act, mOnPlatformEventListener,
				mDynamicParamsProvider);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kuyou.platform.demo.ACTION_ENTER_GAME_SUCCESS");
		filter.addAction("com.kuyou.platform.demo.ACTION_ENTER_GAME_FAILED");
		// Nothing in this class unregisters the receiver, and each init call registers it again.
		_act.registerReceiver(mReceiver, filter);
	}

	public static void login() {
		KYPlatform.enterGame(_act);
	}

	public static void switchLogin() {
		// The flag is set before the user center opens, so the exit event that follows skips the
		// failure callback.
		isSwitchLogin = true;
		KYPlatform.enterUserCenter(_act);
	}

	public static void registerLogin() {
		KYPlatform.enterRegister(_act);
	}
	
	public static void thirdSDKPay(AlriTraResponse tyr) {
		String result = tyr.getResult();
		String price = "";
		try {
			JSONObject json = new JSONObject(result)
					.optJSONObject("result");
			// Only the charge is read. A JSON parse failure is only printed and leaves price
			// empty, so parseInt below throws NumberFormatException; the charge otherwise goes to
			// the recharge center unscaled.
			price = json.optString("charge");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Http.logd("AlriTraResponse", "kugou response is = "+tyr.toString());
		KYPlatform.enterRechargeCenter(_act,Integer.parseInt(price));
	}

}
