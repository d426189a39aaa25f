/*
 * Process-wide instance that downloads an APK on a background thread, then opens it with an
 * ACTION_VIEW intent on the main thread. setContext must be called before downLoadApp, because the
 * thread reads context for both the file location and startActivity.
 */
package com.alritra.libs.appmgr;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.alritra.framework.util.AndroidFileOperation;
import com.alritra.libs.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

/**
 * Downloads an APK in the background and hands it to the package installer.
 */
public class AppMgr {
	static final String TAG = "AppMgr";
	static final AppMgr ins = new AppMgr();
	Context context;

	public static AppMgr getInstance() {
		return ins;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void downLoadApp(final String url) {
		new Thread("AppMgr") {
			public void run() {
				try {
					// Always the same file name, so each download overwrites the last one.
					final File f = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "download.apk");
					f.getParentFile().mkdirs();
					// The whole APK is read into memory before it is written.
					byte[] apk = AndroidFileOperation.readAll(new URL(url).openStream());
					FileOutputStream out = new FileOutputStream(f);
					out.write(apk);
					out.close();
					Log.i(TAG, "downloaded " + url + " to " + f);
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(i);
						}
					});
				} catch (Exception e) {
					// Any failure, including a null context, is only logged, and no install screen
					// appears.
					Log.e(TAG, "download " + url + " failed: " + e);
				}
			}
		}.start();
	}
}
