/*
 * Groups ten string fields describing the device, the app, its developer and the channel for a
 * payment call, with an empty constructor and one that sets every field in declaration order.
 */
package com.alritra.gamesdk.model;

public class PayAppInfo {
	public String ip;
	public String mac;
	public String appversion;
	public String imei;
	public String appName;
	public String appDeveloper;
	public String cpId;
	public String uid;
	public String woAppId;
	public String channelId;
	public PayAppInfo (){}
	/**
	 * All ten parameters are Strings, so swapping two still compiles; keep the order ip, mac,
	 * appversion, imei, appName, appDeveloper, cpId, uid, woAppId, channelId.
	 */
	public PayAppInfo(String ip, String mac, String appversion, String imei,
			String appName, String appDeveloper, String cpId, String uid,
			String woAppId, String channelId) {
		this.ip = ip;
		this.mac = mac;
		this.appversion = appversion;
		this.imei = imei;
		this.appName = appName;
		this.appDeveloper = appDeveloper;
		this.cpId = cpId;
		this.uid = uid;
		this.woAppId = woAppId;
		this.channelId = channelId;
	}
	@Override
	public String toString() {
		return "PayAppInfo [ip=" + ip + ", mac=" + mac + ", appversion="
				+ appversion + ", imei=" + imei + ", appName=" + appName
				+ ", appDeveloper=" + appDeveloper + ", cpId=" + cpId
				+ ", uid=" + uid + ", woAppId=" + woAppId + ", channelId="
				+ channelId + "]";
	}
	
}
