/*
 * Writes formatted log lines to a file on a background daemon thread. Callers queue lines through
 * add, which drops them while file is null or bExit is true. The worker waits up to 500 ms for a
 * line, drains everything else already queued and appends the batch in one write. init must run
 * before anything is written, because file stays null until then.
 */
package com.alritra.libs.log;

import android.content.Context;

import com.alritra.libs.res.GetStringFromIR;

import java.io.File;
import java.io.FileWriter;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * File logger: a worker appends queued lines to <files>/log/game.log while the string "log" is "true",
 * until setbExit(true).
 */
public class CLog implements Runnable {
	static final CLog ins = new CLog();
	static File dir;
	File file;
	volatile boolean bExit;
	Thread worker;
	final LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<String>();

	public static void init(Context context) {
		dir = new File(context.getFilesDir(), "log");
		dir.mkdirs();
		ins.file = "true".equals(GetStringFromIR.Get("log")) ? new File(dir, "game.log") : null;
		ins.bExit = false;
		// Starts a worker only when none is alive, so calling init again does not start a second
		// writer.
		if (ins.worker == null || !ins.worker.isAlive()) {
			ins.worker = new Thread(ins, "CLog");
			ins.worker.setDaemon(true);
			ins.worker.start();
		}
	}

	public static CLog getIns() {
		return ins;
	}

	public void setbExit(boolean b) {
		bExit = b;
	}

	void add(String level, String tag, String msg) {
		if (file != null && !bExit)
			queue.add(String.format(Locale.US, "%tF %<tT %s/%s: %s%n", System.currentTimeMillis(), level, tag, msg));
	}

	@Override
	public void run() {
		while (!bExit) {
			try {
				String s = queue.poll(500, TimeUnit.MILLISECONDS);
				if (s == null || file == null)
					continue;
				StringBuilder sb = new StringBuilder(s);
				while ((s = queue.poll()) != null)
					sb.append(s);
				append(file, sb.toString());
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	static void append(File f, String text) {
		try {
			FileWriter w = new FileWriter(f, true);
			w.write(text);
			w.close();
		} catch (Exception e) {
			android.util.Log.e("CLog", "write " + f + " failed: " + e);
		}
	}
}
