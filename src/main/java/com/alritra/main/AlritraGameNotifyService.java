/*
 * Runs a background service that shows a comeback notification. onStart posts mTasks on
 * objHandler; each run compares now with the "app_startup" time in the "app_base" preferences,
 * calls showNotification once the period has passed, and reposts itself. Preferences are read
 * through the static sContext, so init must be called before the first run. onDestroy cancels the
 * notification under the same id and removes the pending runnable.
 */
package com.alritra.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.alritra.framework.util.SystemInfo;
import com.alritra.libs.log.Log;
import com.alritra.libs.res.GetStringFromIR;
import com.alritra.libs.res.ResReflect;
import com.alritra.libs.test.OfflineConfig;

/**
 * 
 * 当前Service的生命周期：
 * get up -> onCreate -> onStart -> [client call] -> onDestroy
 */
public class AlritraGameNotifyService extends Service {
	private static final String TAG = "AlritraGameNotifyService";
	
	private NotificationManager notificationManager;
	
		private Handler objHandler = new Handler();
		
		private Runnable mTasks = new Runnable() {
			public void run() {
				long startTime;

				// If init was not called, sContext is null and this throws a NullPointerException.
				SharedPreferences preferences = sContext.getSharedPreferences(
						"app_base", Context.MODE_PRIVATE);
				// With no stored time the default is now, so the elapsed time is about zero and
				// nothing is shown on this run.
				startTime = preferences.getLong("app_startup",
						System.currentTimeMillis());

				// Two days, 172,800,000 ms; the int product fits below Integer.MAX_VALUE before it
				// widens to long.
				long period = 2 * 24 * 60 * 60 * 1000;
				// test builds notify much sooner
				if (SystemInfo.getInstance().isTest || OfflineConfig.getins()
						.isConf()) {
					period = 20000;
				}

				// Example: a time stored three days ago gives about 259,200,000 ms, above the
				// period, so the notice shows, and shows again on each later run.
				if (System.currentTimeMillis() - startTime > period) {
					Log.d(TAG, "new notification task");
					try {
						showNotification();
					} catch (ClassNotFoundException e) {
						Log.e(TAG, "Can not open main Class");
						e.printStackTrace();
					}
				}

				// Repeats every 10 s in test mode, otherwise every 86,400,000 ms (one day), until
				// onDestroy removes the callbacks.
				if (SystemInfo.getInstance().isTest || OfflineConfig.getins()
						.isConf()) {
					objHandler.postDelayed(mTasks, 10 * 1000);
				} else {
					objHandler.postDelayed(mTasks, 24 * 60 * 60 * 1000);
				}
			}
		};
		
		
		private static Context sContext = null;
		public static void init( Context context){
			sContext = context;
		}
		
		/**
		 * Class for clients to access
		 */
		public class LocalBinder extends Binder {
			public AlritraGameNotifyService getService() {
				return AlritraGameNotifyService.this;
			}
		}
		
		@Override
		public void onCreate() {
			Log.d(TAG, "============> TService.onCreate");
			
			notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
			
			super.onCreate();
		}

		public void onStart(Intent intent, int startId) {
			Log.i(TAG, "============> TService.onStart");
			
			// The first check runs 10 s after start in test mode, otherwise 3,600,000 ms (one
			// hour) later.
			if (SystemInfo.getInstance().isTest
					|| OfflineConfig.getins().isConf()) {
				objHandler.postDelayed(mTasks, 10 * 1000);
			} else {
				objHandler.postDelayed(mTasks, 60 * 60 * 1000);
			}
			
			super.onStart(intent, startId);
		}
		
		@Override
		public IBinder onBind(Intent intent) {
			Log.i(TAG, "============> TService.onBind");
			return null;
		}

		@Override
		public boolean onUnbind(Intent intent) {
			Log.i(TAG, "============> TService.onUnbind");
			return false;
		}

		@Override
		public void onRebind(Intent intent) {
			Log.i(TAG, "============> TService.onRebind");
			
		}
		
		@Override
		public void onDestroy() {
			Log.i(TAG, "============> TService.onDestroy");
			
			int appID= ResReflect.getIns().getString("app_name"); 
			
			notificationManager.cancel(appID);
			
			objHandler.removeCallbacks(mTasks);
			
			super.onDestroy();
		}
		
		
		
		private void showNotification() throws ClassNotFoundException {
			Log.d(TAG, "show notification");
			
			int iconID= ResReflect.getIns().getDrawable("icon"); 
			Notification notification = new Notification(iconID, GetStringFromIR.Get("app_name"),
					System.currentTimeMillis());


			/* Point the mainIntent to be launched when the user clicks our Notification */
			Intent mainIntent = new Intent(this, com.alritra.main.GameActivity.class);
			
			PendingIntent pendingIntent = PendingIntent.getActivity(
					AlritraGameNotifyService.this, 0, mainIntent, 0);


			// Math.random() is below 1, so times 4 cast to int is 0 to 3; e.g. 0.73 gives 2,
			// picking the id slogen1 + 2.
			int slogen1 = ResReflect.getIns().getString("slogen1");
			
			int slogen;
			
			// pick one of the four consecutive slogan strings at random
			slogen = (int) (Math.random() * 4);
			slogen += slogen1;
			if (slogen > (slogen1 + 3)) {
				slogen = (slogen1 + 3); // max of slogen
			}
			
			notification.setLatestEventInfo(
					AlritraGameNotifyService.this,
					GetStringFromIR.Get("app_name"),
					GetStringFromIR.Get(
							slogen), pendingIntent);

			// Same id as in onDestroy, so the cancel there finds it, and a new notice replaces the
			// old one rather than adding another.
			int appID= ResReflect.getIns().getString("app_name"); 
			
			notificationManager.notify(appID, notification);	
		
		}

}
