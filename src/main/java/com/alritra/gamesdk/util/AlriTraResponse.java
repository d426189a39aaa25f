/*
 * Parses a reply body once in the constructor into a numeric code and a message, keeping the raw
 * body as the result; the empty constructor and setters let callers build a response by hand.
 */
package com.alritra.gamesdk.util;

import org.json.JSONObject;

/** A platform reply: getResult() is the whole body, code from result.code else error.code. */
public class AlriTraResponse {
	private int code = -1;
	private String message;
	private String result;

	public AlriTraResponse() {
	}

	public AlriTraResponse(String body) {
		result = body;
		try {
			JSONObject j = new JSONObject(body);
			JSONObject r = j.optJSONObject("result");
			JSONObject e = j.optJSONObject("error");
			// result.code wins even when error is present; a body of only {"error":{"code":5}}
			// gives 5, and no code anywhere leaves -1.
			if (r != null && r.has("code")) {
				code = r.optInt("code", -1);
			} else if (e != null) {
				code = e.optInt("code", -1);
			}
			if (e != null) {
				message = e.optString("info");
			}
		} catch (Exception ex) {
			// A body that is not JSON keeps code -1 and becomes the message itself.
			message = body;
		}
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "AlriTraResponse [code=" + code + ", message=" + message + ", result=" + result + "]";
	}
}
