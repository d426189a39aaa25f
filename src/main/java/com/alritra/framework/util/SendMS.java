/*
 * Shared singleton, set up by init, that sends one text message per call and reports its outcome
 * through FrameworkHelper.retSendMsResult, tagged with the caller's pCobj.
 */
package com.alritra.framework.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.alritra.main.FrameworkHelper;

/**
 * Sends an SMS; when the "sent" broadcast arrives, reports retSendMsResult(1 sent / 0 failed, pCobj).
 */
public class SendMS {
	static final SendMS ins = new SendMS();
	Context context;

	public static SendMS getInstance() {
		return ins;
	}

	public void init(Context context) {
		this.context = context;
	}

	public boolean canSendMs() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	public void sendSMS(String body, String recipients, final long pCobj) {
		// One action per pCobj keeps the results of different sends apart.
		String action = "com.alritra.sms_sent." + pCobj;
		final BroadcastReceiver r = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				// Unregistering first makes the receiver fire only once.
				context.unregisterReceiver(this);
				FrameworkHelper.retSendMsResult(getResultCode() == Activity.RESULT_OK ? 1 : 0, pCobj);
			}
		};
		// From API 33 it is registered as not exported; the package set on the intent still lets
		// the broadcast reach it.
		if (Build.VERSION.SDK_INT >= 33)
			context.registerReceiver(r, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
		else
			context.registerReceiver(r, new IntentFilter(action));
		PendingIntent sent = PendingIntent.getBroadcast(context, 0, new Intent(action).setPackage(context.getPackageName()),
				PendingIntent.FLAG_IMMUTABLE);
		try {
			SmsManager.getDefault().sendTextMessage(recipients, null, body, sent, null);
		} catch (Exception e) {
			android.util.Log.e("SendMS", "send failed: " + e);
			context.unregisterReceiver(r);
			// A send that throws undoes the registration and reports 0 at once.
			FrameworkHelper.retSendMsResult(0, pCobj);
		}
	}
}
