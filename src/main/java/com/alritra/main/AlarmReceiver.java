/*
 * Turns a fired alarm broadcast into a status-bar notification. For the action
 * "notification_alarm_action" it reads the content and key extras and builds a notification.
 * Tapping it broadcasts "notification_notification_action" with the same key to
 * NotificationReceiver. After posting, it drops the key from NotificationCenter's map.
 */
package com.alritra.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import wxd.view.R;

public class AlarmReceiver extends BroadcastReceiver {
	private final static String TAG = AlarmReceiver.class.getSimpleName();
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if( "notification_alarm_action".equals(intent.getAction()) ) {
			
			NotificationManager nMgr = (NotificationManager)(context.getSystemService(Context.NOTIFICATION_SERVICE));
			String content	 = intent.getStringExtra("content");
			String key = intent.getStringExtra("key");
			
			Log.e(TAG, "receive alarm with key" + key + " content: " + content );
			
			Intent handleIntent = new Intent(context, NotificationReceiver.class);
			handleIntent.setAction("notification_notification_action");
			handleIntent.putExtra("key", key);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its key extra
			// is overwritten by the latest alarm's key.
			PendingIntent pi = PendingIntent.getBroadcast(context, 0, handleIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			Notification notification = new Notification.Builder(context)
			.setSmallIcon(R.drawable.btn_green_download).setContentTitle(content)
			.setDefaults(Notification.DEFAULT_ALL)
			.setContentText(content)
			.setContentIntent(pi)
			.getNotification();

			 // The fixed id 1 makes each new alarm replace the notification already on screen.
			 nMgr.notify(1, notification);
			
			
			NotificationCenter.getInstance().removeFromMap(key);
			
		}
	}

}
