/*
 * Keeps the latest socket messages in memory, each with a millisecond timestamp, and drops the
 * oldest beyond 200. Save appends them to message.log and empties the list; it does nothing before
 * CLog.init sets the directory.
 */
package com.alritra.libs.log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the latest socket messages (Log.m); Save() appends them to <files>/log/message.log.
 */
public class CMessage {
	static final CMessage ins = new CMessage();
	final List<String> msgs = new ArrayList<String>();

	public static CMessage getIns() {
		return ins;
	}

	synchronized void add(String msg) {
		msgs.add(System.currentTimeMillis() + " " + msg);
		if (msgs.size() > 200)
			msgs.remove(0);
	}

	public synchronized void Save() {
		if (CLog.dir == null || msgs.isEmpty())
			return;
		StringBuilder sb = new StringBuilder();
		for (String m : msgs)
			sb.append(m).append('\n');
		CLog.append(new File(CLog.dir, "message.log"), sb.toString());
		msgs.clear();
	}
}
