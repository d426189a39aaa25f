/*
 * Shows short Android toasts; init keeps no state and does nothing.
 */
package com.alritra.libs.game.tools;

import android.content.Context;

public class AlritraToast {
	public static void init(Context context) {
	}

	public static void Toast(Context context, String text) {
		android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
	}
}
