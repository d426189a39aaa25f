package com.alritra.gamesdk.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

/** Saved accounts (name, password) in SQLite at SDKBufDir.GetAccountDBFile(). */
public class AlriTraDB {
	private static AlriTraDB db;
	private final String path;
	private SQLiteDatabase sql;

	private AlriTraDB(String path) {
		this.path = path;
		try {
			new File(path).getParentFile().mkdirs();
			sql = SQLiteDatabase.openOrCreateDatabase(path, null);
			sql.execSQL("CREATE TABLE IF NOT EXISTS account (name TEXT PRIMARY KEY, pwd TEXT)");
		} catch (SQLiteException e) {
			Log.e("AlriTraDB", "open " + path + ": " + e);
		}
	}

	/** Reopens when the path changed (a new activity or app dir). */
	public static synchronized AlriTraDB getDB() {
		String p = SDKBufDir.GetAccountDBFile();
		if (db == null || !p.equals(db.path)) {
			if (db != null && db.sql != null) {
				db.sql.close();
			}
			db = new AlriTraDB(p);
		}
		return db;
	}

	public boolean isDBOK() {
		return sql != null && sql.isOpen();
	}

	/** {name, password} per account, newest first. */
	public ArrayList<String[]> getAll() {
		ArrayList<String[]> list = new ArrayList<String[]>();
		Cursor c = sql.rawQuery("SELECT name, pwd FROM account ORDER BY rowid DESC", null);
		while (c.moveToNext()) {
			list.add(new String[] { c.getString(0), c.getString(1) });
		}
		c.close();
		return list;
	}

	/** Adds the account, or moves it to the front with its new password. */
	public void save(String name, String pwd) {
		sql.execSQL("INSERT OR REPLACE INTO account (name, pwd) VALUES (?, ?)", new Object[] { name, pwd });
	}

	public void delete() {
		sql.delete("account", null, null);
	}
}
