package com.alritra.gamesdk.push;

import android.app.Activity;
import android.content.Intent;

import com.alritra.main.AlritraGameNotifyService;

/** The app's push is the local reminder service, which reads the start time written here. */
public class TYPushManager {
	public static void startPushService(Activity act) {
		act.getSharedPreferences("app_base", 0).edit().putLong("app_startup", System.currentTimeMillis()).apply();
		act.startService(new Intent(act, AlritraGameNotifyService.class));
	}
}
