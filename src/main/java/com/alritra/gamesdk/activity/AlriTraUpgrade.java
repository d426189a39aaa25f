package com.alritra.gamesdk.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsManager;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.config.AlriTraLang;
import com.alritra.gamesdk.model.SMSVerifyCode;
import com.alritra.gamesdk.util.SDKToast;

/**
 * One-key phone binding (and, with register, the one-second register): the server gives the SMS text
 * (vcode) and number (mobile), the phone sends it, and on the "sent" broadcast the vcode is confirmed with
 * the server. State is static because AlriTra calls getAuthSMSContent statically.
 */
public class AlriTraUpgrade {
	static Activity act;
	static boolean register;
	static String vcode;
	private static BroadcastReceiver receiver;

	public AlriTraUpgrade(Activity a) {
		act = a;
		register = false;
		if (receiver == null) {
			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context c, Intent i) {
					confirm(getResultCode() == Activity.RESULT_OK);
				}
			};
			Context app = a.getApplicationContext();
			IntentFilter f = new IntentFilter(AlriTraLang.SENT_SMS_ACTION);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				app.registerReceiver(receiver, f, Context.RECEIVER_EXPORTED);
			} else {
				app.registerReceiver(receiver, f);
			}
		}
	}

	private static Bundle args() {
		Bundle b = AlriTraLogin.args(!register);
		b.putString("type", register ? "register" : "bind");
		b.putString("phoneType", AlriTra.getPhoneType());
		return b;
	}

	public static void getAuthSMSContent() {
		AlriTraLogin.post(AlriTra.API_REGISTER_ONE_KEY_URL, args(), false, new AlriTraLogin.Result() {
			@Override
			public void on(int code, String msg, String body) {
				if (code != 0) {
					result(code, msg, body);
					return;
				}
				SMSVerifyCode s = new Gson().fromJson(JsonParser.parseString(body).getAsJsonObject().get("result"),
						SMSVerifyCode.class);
				vcode = s.vcode;
				PendingIntent sent = PendingIntent.getBroadcast(act, 0, new Intent(AlriTraLang.SENT_SMS_ACTION),
						PendingIntent.FLAG_IMMUTABLE);
				SmsManager.getDefault().sendTextMessage(s.mobile, null, s.vcode, sent, null);
			}
		});
	}

	static void confirm(boolean sent) {
		if (!sent) {
			result(-1, "短信发送失败", null);
			return;
		}
		Bundle b = args();
		b.putString("vcode", vcode);
		AlriTraLogin.post(AlriTra.API_REGISTER_ONE_KEY_URL, b, false, new AlriTraLogin.Result() {
			@Override
			public void on(int code, String msg, String body) {
				result(code, msg, body);
			}
		});
	}

	static void result(int code, String msg, String body) {
		if (register) {
			if (code == 0) {
				SDKToast.Toast(AlriTraLang.ONE_KEY_SUCCESS_REGISTER);
			}
			AlriTraLogin.LOGIN.on(code, msg, body);
		} else {
			upgraded(code, msg, body, AlriTraLang.PHONE_SUCCESS_REGISTER);
		}
	}

	/** The end of a guest upgrade (SMS, phone or email bind): toast, close the upgrade screen, tell the listener. */
	public static void upgraded(int code, String msg, String body, String okText) {
		if (code == 0) {
			SDKToast.Toast(okText);
			if (act instanceof AlriTraActivity) {
				act.finish();
			}
			AlriTra.getGuestUpgradeListener().onSuccess(0, body);
		} else {
			SDKToast.Toast(msg);
			AlriTra.getGuestUpgradeListener().onFailure(code, msg);
		}
	}

	public void unregisterReceiver() {
		if (receiver != null) {
			act.getApplicationContext().unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
