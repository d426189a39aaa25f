package com.alritra.framework.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alritra.main.FrameworkHelper;

/**
 * Dialog with up to three buttons (empty texts are left out); a click reports
 * clickedalertbutton(indication, 0/1/2 for the first/second/third button).
 */
public class Alert {
	static Context sContext;

	public static void init(Context context) {
		sContext = context;
	}

	public void set(final int indication, String title, String content, String btn1, String btn2, String btn3) {
		DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				// BUTTON_POSITIVE -1, NEGATIVE -2, NEUTRAL -3 -> index 0, 1, 2
				FrameworkHelper.clickedalertbutton(indication, -1 - which);
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(sContext).setTitle(title).setMessage(content).setCancelable(false);
		if (Validator.isValidString(btn1))
			b.setPositiveButton(btn1, l);
		if (Validator.isValidString(btn2))
			b.setNegativeButton(btn2, l);
		if (Validator.isValidString(btn3))
			b.setNeutralButton(btn3, l);
		b.show();
	}
}
