/*
 * Holds one screen-bright wake lock with no timeout from acquireLock until releaseLock.
 */
package com.alritra.framework.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen on while the game is in front.
 */
public class ScreenLock {
	PowerManager.WakeLock lock;

	@SuppressWarnings("deprecation")
	public ScreenLock(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		lock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "alritra:screen");
		// Not reference-counted, so one releaseLock undoes any number of acquireLock calls.
		lock.setReferenceCounted(false);
	}

	public void acquireLock() {
		lock.acquire();
	}

	public void releaseLock() {
		lock.release();
	}
}
