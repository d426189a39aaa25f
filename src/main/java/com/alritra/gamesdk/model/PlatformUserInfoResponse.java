package com.alritra.gamesdk.model;

public class PlatformUserInfoResponse {
	public PlatformUserInfo result;
	public ResultError error;
}
