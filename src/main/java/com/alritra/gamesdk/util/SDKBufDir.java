package com.alritra.gamesdk.util;

import java.io.File;

import com.alritra.gamesdk.api.AlriTra;

public class SDKBufDir {
	public static String GetAccountDBFile() {
		return AlriTra.getAct().getDatabasePath("alritra_account.db").getPath();
	}

	/** Debug mode is on while the file "alritra_debug" exists in the app's files dir. */
	public static boolean getBugMode() {
		return new File(AlriTra.getAct().getFilesDir(), "alritra_debug").exists();
	}
}
