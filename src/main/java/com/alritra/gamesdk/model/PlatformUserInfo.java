/*
 * A user-info result whose code stays -1 until a reply sets it.
 */
package com.alritra.gamesdk.model;

public class PlatformUserInfo {
	public int code = -1;
}
