/*
 * Holds shared game data in one process-wide instance. AddData reads a JSON message's cmd:
 * user_info or set_user decodes result into CUserInfo with Gson and notifies observers, and
 * room_online_info hands params to the COnlineCall if one is set. Other commands change nothing,
 * and errors are printed.
 */
package com.alritra.libs.game.main;

import com.google.gson.Gson;
import com.alritra.framework.util.Validator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CGameDataMgr {

	static CGameDataMgr ins;
	static String TAG = "CGameDataMgr";
	static boolean gbInit = false;
	public static CGameDataMgr getIns(){
		if(ins == null){
			ins = new CGameDataMgr();
		}
		return ins;
	}
	
	CGameDataMgr(){
		uinfo = new CUserInfo();
	}
	
	CUserInfo uinfo = new CUserInfo();
	public COnlineCall getOnlineCall() {
		return onlineCall;
	}
	public void setOnlineCall(COnlineCall onlineCall) {
		this.onlineCall = onlineCall;
	}

	public String getUinfoStr() {
		return uinfoStr;
	}
	public void setUinfoStr(String uinfoStr) {
		this.uinfoStr = uinfoStr;
	}

	String uinfoStr = "";
	public CUserInfo getUinfo(){
		return uinfo;
	}
	
	public JSONObject getUinfoJson(){
		return null;
	}
	
	public void setUinfo(CUserInfo userInfo) {
		this.uinfo = userInfo;
	}
	public Gson getGson() {
		return gson;
	}
	public void setGson(Gson gson) {
		this.gson = gson;
	}

	public static void setIns(CGameDataMgr ins) {
		CGameDataMgr.ins = ins;
	}
	
	/**
	 * A plain list with no locking. AddOb and RemoveOb ignore null, and an observer added twice
	 * runs twice per update.
	 */
	List<OnGameDataUpdate> obs = new ArrayList<OnGameDataUpdate>();
	public void AddOb(OnGameDataUpdate call){
		if(call != null)
			obs.add(call);
	}
	
	public void RemoveOb(OnGameDataUpdate call){
		if(call != null)
			obs.remove(call);
	}
	
	Gson gson = new Gson();
	public class CMsg{
		String cmd;
		String result;
		public String getCmd() {
			return cmd;
		}
		public void setCmd(String cmd) {
			this.cmd = cmd;
		}
		public String getResult() {
			return result;
		}
		public void setResult(String result) {
			this.result = result;
		}
	}
	COnlineCall onlineCall = null;
	public void AddData(String s){
		try {
			JSONTokener jsonParser = new JSONTokener(s);
			// Assumes the text is a JSON object; an array or a bare value throws
			// ClassCastException, which the outer catch prints.
			JSONObject msg = (JSONObject)jsonParser.nextValue();
			String cmd = msg.getString("cmd");
			if(cmd.equals("user_info")||cmd.equals("set_user")){
				uinfoStr = msg.getString("result");
				// uinfo and the observers change only when result passes Validator, but uinfoStr
				// has already been overwritten by then.
				if(Validator.isValidString(uinfoStr)){
					try{
						uinfo = gson.fromJson(uinfoStr, CUserInfo.class);
						// uinfo is already replaced before observers run; an observer that throws
						// stops the remaining ones.
						// a copy, so an observer may remove itself
						for(OnGameDataUpdate ob : new ArrayList<OnGameDataUpdate>(obs)){
							// Each observer gets the static CUserInfo.cmd rather than the new
							// object; the object itself is available from getUinfo.
							ob.OnUpdate(CUserInfo.cmd);
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
					try{
						if(gbInit == false){
							gbInit = true;
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			else if(cmd.equals("prod_delivery")){
			}
			else if(cmd.equals("room_online_info")){
				JSONObject params = msg.getJSONObject("params");
				// A missing params key makes getJSONObject throw JSONException, so nothing is
				// passed on in that case.
				if(params!=null&&onlineCall!=null){
					onlineCall.Online(params);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
