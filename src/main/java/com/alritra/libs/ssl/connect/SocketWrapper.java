/*
 * Instance-level front for socket calls: connect, send-command and close are each forwarded to the
 * CallJavaSocketFromNativeCode singleton, and the wrapper holds no connection state of its own.
 */
package com.alritra.libs.ssl.connect;

public class SocketWrapper {

	private final static String TAG = SocketWrapper.class.getSimpleName();
	
	public void CreateConnect( String host, int port )
	{
		CallJavaSocketFromNativeCode.getins().CreateConnect(host, port);
	}
	
	
	public void SendCmdJava( String sendCmd )
	{
		CallJavaSocketFromNativeCode.getins().SendCmdJava(sendCmd);
	}
	
	public void CloseConnect( )
	{
		CallJavaSocketFromNativeCode.getins().CloseConnect();  
	}
}
