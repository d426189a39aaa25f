package com.alritra.gamesdk.push;

import android.app.Activity;
import android.content.Intent;

import com.alritra.main.AlritraGameNotifyService;

/** The app's push is the local reminder service; eTimerStat records the start time it reads. */
public class TYPushManager {
	public static void startPushService(Activity act) {
		act.startService(new Intent(act, AlritraGameNotifyService.class));
	}
}
