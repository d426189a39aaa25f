package com.alritra.gamescenter.android.SNS.momo;

public class StringUtils {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
