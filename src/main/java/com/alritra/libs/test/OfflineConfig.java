/*
 * Keeps a local test configuration in a CTestSysInfo object held by a lazily created singleton.
 * Construction looks for a test directory under the product's output directory, and only when that
 * directory exists is configFileName set and config.txt parsed from JSON with Gson. The
 * three-argument configWithOfflineData either reloads that file or fills info from SDK values and
 * the given server, port and uid, then writes it as JSON for later runs.
 */
package com.alritra.libs.test;

import com.google.gson.Gson;
import com.alritra.framework.util.AndroidFileOperation;
import com.alritra.framework.util.Validator;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.libs.game.SNS.InitSdk;
import com.alritra.libs.res.GetStringFromIR;

import java.io.File;

/*
 * 本地测试类
 * 
 */
public class OfflineConfig {

	static OfflineConfig ins;
	static String TAG = OfflineConfig.class.getSimpleName();
	
	String configFileName;
	
	boolean hasConfigData;
	
	CTestSysInfo info = new CTestSysInfo();
	
	
	/**
	 * Not synchronized: the first caller creates the instance and so runs the directory check.
	 */
	public static OfflineConfig getins(){
		if( ins == null ) ins = new OfflineConfig();
		return ins;
	}
	
	OfflineConfig(){
		hasConfigData = checkConfig();
		
		if( hasConfigData ) configWithOfflineData();
		
	}
	
	public boolean isConf() {
		return hasConfigData;
	}

	public void setConf(boolean isConf) {
		this.hasConfigData = isConf;
	}
	
	public CTestSysInfo getInfo() {
		return info;
	}

	public void setInfo(CTestSysInfo info) {
		this.info = info;
	}
	
	private boolean checkConfig()
	{
		String pathCfgDir = AndroidFileOperation.getInstance().getOutputDir(GetStringFromIR.Get("product"));
		// The product output path decides which subdirectory is appended; a path matching neither
		// name is checked unchanged.
		if( pathCfgDir.contains("tuyooddz") ){
			
			pathCfgDir += "//tuyoodanjidoudizhu_123456";
			
		} else if( pathCfgDir.contains("alritra3card")) {
			
			pathCfgDir += "//tuyooyingsanzhang_123456";
			
		}
		
		File f = new File(pathCfgDir);
		if( !f.exists() ) return false;
		if( !f.isDirectory() ) return false;
		
		// configFileName stays null unless the directory was found, so the writing overload below
		// needs checkConfig to have succeeded.
		configFileName = pathCfgDir + "//config.txt";
		
		return true;
	}
	
	public void configWithOfflineData() {
		
		if( Validator.isValidString(configFileName) ) {
			File file = new File( configFileName );
			if( file.exists() ){
				String jsonData = AndroidFileOperation.getInstance().readFromSdcard( configFileName );
				Gson gs = new Gson();
				// The whole info object is replaced by the parsed file, dropping any values set
				// earlier.
				info = gs.fromJson(jsonData, CTestSysInfo.class);
			}
		}
		
	}
	
	public void configWithOfflineData(String servName, int port, int uid) {
		
		File file = new File(configFileName);
		if( file.exists() ) {
			configWithOfflineData();
			return;
		}
		
		info.setClientID( AlriTra.getClientId() );
		info.setDeviceID( AlriTra.getDevice() );
		info.setServer(servName);
		info.setUrlServer( InitSdk.global_loginUrl );
		info.setPort(port);
		info.setUid(uid);
		
		Gson gson = new Gson();
		String json = gson.toJson(info, CTestSysInfo.class);
		AndroidFileOperation.getInstance().write2Sdcard(configFileName, json);
		
	}
	
	
	
}
