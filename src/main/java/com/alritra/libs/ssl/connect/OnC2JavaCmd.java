/*
 * Callback for the end of a game: OnGameOver receives one of the integer reason codes defined
 * here, plus two strings.
 */
package com.alritra.libs.ssl.connect;

public interface OnC2JavaCmd {
	public static final int NORMALOVER = 0;
	
	public static final int GAMELOSETOBUY = 1;
	
	public static final int GAMETONET = 10;
	
	public static final int GAMETEST = 70;
		
	public void OnGameOver( int reason, String html, String jiuji );

}
