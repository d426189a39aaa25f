/*
 * Abstract connection API: queue a command for the server, hand text to native code, and release
 * the connection.
 */
package com.alritra.libs.ssl.connect;

public abstract class CConnect extends Object
{
	abstract public void AddCmd(String s);
	
	abstract public void sendCmdToCpp(String s);
	
	abstract public void Release();
}
