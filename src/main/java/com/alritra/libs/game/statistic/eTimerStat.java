package com.alritra.libs.game.statistic;

import android.content.Context;

/**
 * Timing statistics: records the game's start time ("app_base"/"app_startup"), which the reminder
 * service compares against.
 */
public class eTimerStat {
	public static void init(Context context) {
		context.getSharedPreferences("app_base", Context.MODE_PRIVATE).edit().putLong("app_startup", System.currentTimeMillis()).apply();
	}
}
