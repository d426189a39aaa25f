package com.alritra.gamesdk.util;

import android.app.Activity;

import com.alritra.gamesdk.api.AlriTra;

public class SDKToast {
	/** Safe from any thread: shown on the game activity's UI thread. */
	public static void Toast(final String msg) {
		final Activity act = AlriTra.getAct();
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				android.widget.Toast.makeText(act, msg, android.widget.Toast.LENGTH_SHORT).show();
			}
		});
	}
}
