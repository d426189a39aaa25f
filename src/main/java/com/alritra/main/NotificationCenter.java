/*
 * Schedules and cancels local notifications by key with AlarmManager. Each key's PendingIntent
 * uses key.hashCode() as its request code, so pushing the same key again replaces the earlier
 * alarm. The stored message lets cancel rebuild a matching intent. setContext must come first,
 * because every method uses context.
 */
package com.alritra.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Local notifications: an AlarmManager broadcast to AlarmReceiver per key, secondToFire seconds from now.
 * The message of each pending key is kept so that cancel and reset work by key.
 */
public class NotificationCenter {
	static final NotificationCenter ins = new NotificationCenter();
	Context context;
	final Map<String, String> map = Collections.synchronizedMap(new HashMap<String, String>());

	public static NotificationCenter getInstance() {
		return ins;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	PendingIntent alarm(String key, String message) {
		Intent i = new Intent(context, AlarmReceiver.class).setAction("notification_alarm_action")
				.putExtra("content", message).putExtra("key", key);
		return PendingIntent.getBroadcast(context, key.hashCode(), i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	AlarmManager am() {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	/**
	 * Example: secondToFire 1.5 fires 1500 ms from now; the long cast drops any fraction of a
	 * millisecond.
	 */
	public void pushLocalNotification(String key, String message, double secondToFire) {
		map.put(key, message);
		am().set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (long) (secondToFire * 1000), alarm(key, message));
	}

	public void cancelLocalNotification(String key) {
		String message = map.remove(key);
		if (message != null)
			am().cancel(alarm(key, message));
	}

	/**
	 * An unknown key is ignored; a known key is pushed again with its stored message, which
	 * replaces the pending alarm.
	 */
	public void resetLocalNotification(String key, double timeToFire) {
		String message = map.get(key);
		if (message != null)
			pushLocalNotification(key, message, timeToFire);
	}

	public void removeFromMap(String key) {
		map.remove(key);
	}
}
