/*
 * Wraps a user-info reply; result starts as an empty object, so it is non-null unless replaced.
 */
package com.alritra.gamesdk.model;

public class PlatformUserInfoResponse {
	public PlatformUserInfo result = new PlatformUserInfo();
	public ResultError error;
}
