/*
 * Models a login reply as public fields: a cmd string, a ResultError, and a ResultSuccess carrying
 * account data, credentials, connection settings, an AuthInfo and a TcpServer address.
 * ResultSuccess, TcpServer and AuthInfo are inner (non-static) classes, so building one directly
 * needs an existing LoginResponse, as in resp.new TcpServer(host, port). Each of these classes has
 * an empty and a full constructor.
 */
package com.alritra.gamesdk.model;

/**
 * 登录Response实体类
 */
public class LoginResponse {
	public String cmd;
	public ResultError error;
	public ResultSuccess result;
	
	/**
	 * Arguments run cmd, error, result here, while DiamondInfo2Buy and OrderQueryResult take
	 * result before error; the two parts have different types, so a swapped call fails to compile
	 * rather than mixing them up.
	 */
	public LoginResponse( String cmd, ResultError error, ResultSuccess result ){
		this.cmd = cmd;
		this.error = error;
		this.result = result;
	}
	
	public LoginResponse( ){}

	/**
	 * Override toString method
	 */
	@Override
	public String toString( ){
		return "LoginResponse [cmd=" + cmd + ", error=" + error + ", result="
				+ result + "]";
	}
	
	public class ResultSuccess{
		public String userName;
		public String userEmail;
		public String mobile;
		public String authorCode;
		public String userPwd;
		public int changePwdCount; 
		public int code;
		/**
		 * connectTimeOut and heartBeat are plain ints whose unit is not fixed by this class.
		 */
		public int connectTimeOut;
		public int userId;
		public int userType;
		public int heartBeat;
		public int appId;
		public int isCreate;
		public AuthInfo authInfo;
		public TcpServer tcpsrv;
		
		public ResultSuccess( ){}
		
		public ResultSuccess( String userName, String userEmail,
				String mobile, String authorCode, String userPwd,
				int changePwdCount, int code, int connectTimeOut,
				int userId, int userType, int heartBeat, int appId,
				int isCreate, AuthInfo authInfo, TcpServer tcpsrv ) {
			this.userName = userName;
			this.userEmail = userEmail;
			this.mobile = mobile;
			this.authorCode = authorCode;
			this.userPwd = userPwd;
			this.changePwdCount = changePwdCount;
			this.code = code;
			this.connectTimeOut = connectTimeOut;
			this.userId = userId;
			this.userType = userType;
			this.heartBeat = heartBeat;
			this.appId = appId;
			this.isCreate = isCreate;
			this.authInfo = authInfo;
			this.tcpsrv = tcpsrv;
		}

		@Override
		public String toString( ){
			// Lists every field, userPwd and authorCode included, and nests AuthInfo and TcpServer
			// through their own toString; an unset object prints as "null".
			return "ResultSuccess [userName=" + userName + ", userEmail="
					+ userEmail + ", mobile=" + mobile + ", authorCode="
					+ authorCode + ", userPwd=" + userPwd
					+ ", changePwdCount=" + changePwdCount + ", code=" + code
					+ ", connectTimeOut=" + connectTimeOut + ", userId="
					+ userId + ", userType=" + userType + ", heartBeat="
					+ heartBeat + ", appId=" + appId + ", isCreate=" + isCreate
					+ ", authInfo=" + authInfo + ", tcpsrv=" + tcpsrv + "]";
		}
	
	}
	
	public class TcpServer{
		public String ip;
		/**
		 * port is a primitive int, so after the empty constructor it reads 0, not null.
		 */
		public int port;
		
		public TcpServer( String ip, int port ){
			this.ip = ip;
			this.port = port;
		}
		
		public TcpServer( ){}

		@Override
		public String toString( ){
			return "TcpServer [ip=" + ip + ", port=" + port + "]";
		}
	}
	
	public class AuthInfo{
		public String authcode;
		public String account;
		public String usercode;
		public int uid;
		
		public AuthInfo( ){}
		
		public AuthInfo( String authcode, String account,
				String usercode, int uid ) {
			this.authcode = authcode;
			this.account = account;
			this.usercode = usercode;
			this.uid = uid;
		}
		
		@Override
		public String toString( ){
			return "AuthInfo [authcode=" + authcode + ", account=" + account
					+ ", usercode=" + usercode + ", uid=" + uid + "]";
		}
	}
}
