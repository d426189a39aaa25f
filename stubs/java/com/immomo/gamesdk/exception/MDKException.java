// Stand-in for the momo game SDK exception.
package com.immomo.gamesdk.exception;

public class MDKException extends Exception {
	public MDKException(String msg) {
		super(msg);
	}
}
