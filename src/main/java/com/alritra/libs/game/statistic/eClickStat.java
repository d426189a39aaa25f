/*
 * Counts named events in private preferences. init must run first, because stat does nothing while
 * sp is null.
 */
package com.alritra.libs.game.statistic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Click/event statistics: stat() counts each event in the SharedPreferences "click_stat" (key = name).
 */
public enum eClickStat {
	Login_Succ, Login_Fail, Login_Fail_IOERR, Login_Fail_FileNotFound, Login_Fail_Malformed,
	Longnet_Create_Succ, Longnet_Create_Err, Longnet_CreateInputStream_Err, Longnet_CreateOutputStream_Err,
	Longnet_Seed_Err, Longnet_Read_Err, Longnet_Write_Err, Longnet_Close, Longnet_Err_Msg;

	static SharedPreferences sp;

	public static void init(Context context) {
		sp = context.getSharedPreferences("click_stat", Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so that two concurrent calls cannot read the same old count and lose an
	 * increment.
	 */
	public static synchronized void stat(eClickStat e) {
		if (sp != null)
			sp.edit().putInt(e.name(), sp.getInt(e.name(), 0) + 1).apply();
	}
}
