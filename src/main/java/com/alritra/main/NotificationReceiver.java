package com.alritra.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A tapped local notification: brings the game to the front and reports handleLocalNotification(key).
 */
public class NotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (!"notification_notification_action".equals(intent.getAction()))
			return;
		context.startActivity(new Intent(context, GameActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
		if (FrameworkHelper.isInit())
			FrameworkHelper.handleLocalNotification(intent.getStringExtra("key"));
	}
}
