/*
 * Holds an SMS verification exchange: the code sent, a message, the phone number, the user, client
 * and app ids and an int code, set through the full constructor or field by field.
 */
package com.alritra.gamesdk.model;

public class SMSVerifyCode {
	public SMSVerifyCode( ){}
	
	public SMSVerifyCode( String vcode, String info, String mobile,
			String userId, String clientId, String appId, int code ) {
		this.vcode = vcode;
		this.info = info;
		this.mobile = mobile;
		this.userId = userId;
		this.clientId = clientId;
		this.appId = appId;
		this.code = code;
	}
	public String vcode;        //验证码
	public String info;         //提示信息
	
	public String mobile;       //手机号
	/**
	 * userId and appId are Strings here, unlike the int ids in LoginResponse.
	 */
	public String userId;
	
	public String clientId;
	public String appId;
	public int code;
	
	
	@Override
	public String toString() {
		return "SMSVerifyCode [vcode=" + vcode + ", info=" + info
				+ ", mobile=" + mobile + ", userId=" + userId + ", clientId="
				+ clientId + ", appId=" + appId + ", code=" + code + "]";
	}
	
	
}
