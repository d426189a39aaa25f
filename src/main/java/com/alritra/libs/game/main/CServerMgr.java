/*
 * Keeps one server address. isInit turns true once ip is non-null and port is non-zero, whichever
 * setter runs last, and no setter turns it back to false.
 */
package com.alritra.libs.game.main;

public class CServerMgr {
	static CServerMgr ins;
	public static CServerMgr getins(){
		if(ins == null){
			ins = new CServerMgr();
		}
		return ins;
	}
	CServerMgr(){
		
	}
	
	public boolean isInit() {
		return bInit;
	}

	boolean bInit = false;
	String ip;
	int port = 0;
	
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
		if(ip!=null&&port!=0)
			bInit = true;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
		if(ip!=null&&port!=0)
			bInit = true;
	}
}
