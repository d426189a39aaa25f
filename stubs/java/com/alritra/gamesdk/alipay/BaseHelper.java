// Stand-in (working replacement) for the Alipay secure-pay demo helper BaseHelper: message dialogs.
package com.alritra.gamesdk.alipay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class BaseHelper {
	public static void showDialog(Context ctx, String title, String msg, int icon) {
		showDialog(ctx, title, msg, icon, null);
	}

	public static void showDialog(Context ctx, String title, String msg, int icon, DialogInterface.OnClickListener l) {
		new AlertDialog.Builder(ctx).setIcon(icon).setTitle(title).setMessage(msg).setPositiveButton("确定", l).show();
	}
}
