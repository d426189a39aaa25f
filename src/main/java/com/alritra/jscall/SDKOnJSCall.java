/*
 * Receives one command string through OnJSCmd.
 */
package com.alritra.jscall;

public interface SDKOnJSCall {
	void OnJSCmd(String cmd);
}
