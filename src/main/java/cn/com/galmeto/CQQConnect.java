package cn.com.galmeto;

// QQ Connect login reply (Gson names = JSON keys) plus the absolute expiry time in ms.
public class CQQConnect {
	private String access_token;
	private String openid;
	private String expires_in;
	private long expires_time;

	public String getAccess_token() {
		return access_token;
	}

	public String getOpenid() {
		return openid;
	}

	public String getExpires_in() {
		return expires_in;
	}

	public long getExpires_time() {
		return expires_time;
	}

	public void setExpires_time(long expires_time) {
		this.expires_time = expires_time;
	}
}
