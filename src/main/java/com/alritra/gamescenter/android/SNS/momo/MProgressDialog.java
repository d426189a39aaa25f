package com.alritra.gamescenter.android.SNS.momo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

// Progress of a task; cancelling the dialog cancels the task.
public class MProgressDialog extends ProgressDialog {
	public MProgressDialog(Context context, final AsyncTask<?, ?, ?> task) {
		super(context);
		setMessage("请稍候...");
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				task.cancel(true);
			}
		});
	}
}
