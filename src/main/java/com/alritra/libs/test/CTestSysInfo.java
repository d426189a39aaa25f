/*
 * Plain holder for the test settings: client id, device id, server, URL server, port and uid. Each
 * has a setter and none is checked.
 */
package com.alritra.libs.test;

/**
 * The offline test config (config.txt), saved and read through Gson.
 */
public class CTestSysInfo {
	String clientID, deviceID, server, urlServer;
	int port, uid;

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public void setUrlServer(String urlServer) {
		this.urlServer = urlServer;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
}
