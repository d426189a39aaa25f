/*
 * Callback receiving text messages and a network status code, NetSucc or NetErr.
 */
package com.alritra.libs.ssl.connect;

public interface OnMsgCall {

	public static final int NetSucc = 0;
	public static final int NetErr = 1;
	
	public void OnMsg( String msg );
	
	public void OnNet( int errno );
}
