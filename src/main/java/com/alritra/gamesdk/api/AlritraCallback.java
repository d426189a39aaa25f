/*
 * Receives a call's outcome as an error code plus the raw body.
 */
package com.alritra.gamesdk.api;

public interface AlritraCallback {
	void onComplete(int errorCode, String body);
}
