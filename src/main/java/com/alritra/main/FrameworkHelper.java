/*
 * Static bridge between the Cocos2d-x C++ layer and Android services. init must run first with the
 * game activity as context. It stores file, system-info, webview, recorder, peer-connector and
 * other helpers in static fields and registers a network observer. The remaining static methods
 * forward native requests to those helpers, several of them casting sContext to Cocos2dxActivity
 * or GameActivity and posting work to the UI thread. The native declarations carry recorder,
 * network, webview, connector, camera and SMS events back to C++.
 */
package com.alritra.main;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import com.alritra.framework.connect.ConnectorManager;
import com.alritra.framework.recorder.AudioPlayer;
import com.alritra.framework.recorder.RecorderListener;
import com.alritra.framework.recorder.RecorderManager;
import com.alritra.framework.util.Alert;
import com.alritra.framework.util.AndroidFileOperation;
import com.alritra.framework.util.BufDir;
import com.alritra.framework.util.SendMS;
import com.alritra.framework.util.SystemInfo;
import com.alritra.framework.webkit.WebkitManager;
import com.alritra.libs.appmgr.AppMgr;
import com.alritra.libs.game.SNS.InitSdk;
import com.alritra.libs.game.statistic.eClickStat;
import com.alritra.libs.game.statistic.eTimerStat;
import com.alritra.libs.game.tools.AlritraToast;
import com.alritra.libs.res.GetStringFromIR;
import com.alritra.libs.ssl.connect.CallJavaSocketFromNativeCode;
import com.alritra.libs.ssl.connect.ConnectionChangeReceiver;
import com.alritra.libs.ssl.connect.NetConnectEnum;
import com.alritra.libs.ssl.connect.OnNetCall;
import com.alritra.nativeIO.NativeIn;
import com.alritra.nativeIO.NativeOut;

import org.cocos2dx.lib.Cocos2dxActivity;

public class FrameworkHelper {
	/**
	 * Null until init runs, which is what isInit tests. The methods that cast it expect an
	 * activity, so a plain application context makes them throw ClassCastException.
	 */
	private static Context sContext = null;
	private static RecorderManager sRecorder = null ;
	private static AudioPlayer sRecorderPlayer = null ;
	private static WebkitManager sWebkitManager = null;
	private static ConnectorManager connectorManager = null;
	
	
	// audio recorder call back
	private static RecorderListener audioListener = null ;
	
	private static AndroidFileOperation sFileOperator = null;
	private static SystemInfo sSystemInfo = null;
	
	public static boolean isInit() {
		return sContext != null;
	}
	
	/**
	 * Calling this again rebinds every helper to the new context, but the network observer is
	 * added only on the first call.
	 */
	public static void init(Context context) {
		//initialize for androidfileoperation
		AndroidFileOperation.getInstance().setContext(context);
		NotificationCenter.getInstance().setContext(context);
		
		GetStringFromIR.setContext(context);
		sSystemInfo = SystemInfo.getInstance();
		sSystemInfo.setContext(context);
		sSystemInfo.gatherInfo();
		
		AppMgr.getInstance().setContext( context );
		
		// This check runs before sContext is assigned below; moving that assignment up would stop
		// the observer from ever being added. Mapping: ConnectWifi gives (true, true), NoConnect
		// gives (false, false), and a mobile kind such as ConnectHSPA gives (false, true).
		if (sContext == null) ConnectionChangeReceiver.getIns().AddOb(new OnNetCall() {
			public void onChange(NetConnectEnum t) {
				onNetworkStateChange(t == NetConnectEnum.ConnectWifi, t != NetConnectEnum.NoConnect);
			}
		});
		sContext = context;
		sRecorder = new RecorderManager( context );
		sRecorderPlayer = new AudioPlayer(context);
		sWebkitManager = new WebkitManager( context );
		connectorManager = new ConnectorManager(context);
		sFileOperator = AndroidFileOperation.getInstance();
		InitSdk.init( context );
		CallJavaSocketFromNativeCode.init(context);
		
		eClickStat.init( context );
		eTimerStat.init( context );
		AlritraToast.init( context );
		 NativeOut.init( context );
		 Alert.init( context );
		 SendMS.getInstance().init( context );
		 BufDir.init(context);
		 
		 
		// Each callback logs its value and forwards it to the matching native recorder method.
		audioListener = new RecorderListener() {

			@Override
			public void onTimePassed(int time) {
				Log.i("FrameworkHelper", "current passed time:" + time );
				recorderTimePassed(time) ;
			}

			@Override
			public void onVolumeChanged(int amplitude) {
				Log.i("FrameworkHelper", "current 振幅:" + amplitude );
				recorderVolumeChanged(amplitude);
			}

			@Override
			public void onError(int error) {
				Log.i("FrameworkHelper", "出现错误:" + error );
				recorderError(error);
			}

			@Override
			public void onEncodedAudio(String encodedAudio) {
				Log.i("FrameworkHelper", "开始发送逻辑，数据如下:"+ encodedAudio );
				// The saved file name is read when the encoded audio arrives and sent along with
				// it.
				String filename = sRecorder.getSavedAudioFileName();
				Log.i("filename", ":"+filename);
				recorderSendAudio(encodedAudio, filename);
			}
			
		};
	}
	
	/* Recorder related functions */
	public static void startRecordAudio() {
		// Recorder work is posted to the UI thread. Start and stop both pass the same
		// audioListener, so events keep reaching C++.
		Cocos2dxActivity act = (Cocos2dxActivity) sContext;
		
		act.runOnUiThread(new Runnable() {
			public void run() {
				sRecorder.startRecord(audioListener); 	
				// The player is pointed at the recorder's output file; playRecordedAudio plays the
				// file the native side names.
				sRecorderPlayer.setFileName( sRecorder.getSavedAudioFileName() );
				
			}
		});

	}
	
	public static void stopRecorder() {
		Cocos2dxActivity act = (Cocos2dxActivity) sContext;
		act.runOnUiThread(new Runnable() {
			public void run() {
				sRecorder.stopRecorder(audioListener);
			}
		});
	}
	
	public static void playRecordedAudio(final String filename) {
		Cocos2dxActivity act = (Cocos2dxActivity) sContext;
		
		act.runOnUiThread(new Runnable() {
			public void run() {
				sRecorderPlayer.Play( filename );
				
			}
		});
	}
	
	/* WebView related. */
	public static void createWebView(String webviewId) {
		// Webview calls run on the calling thread here. The webviewId is the key passed to
		// WebkitManager for every later call on the same view.
		Log.i("FrameworkHelper","createWebView");
		Log.i("FrameworkHelper","createWebView:id="+webviewId);
		sWebkitManager.createWebView(webviewId);
	}
	
	public static void setWebViewFrame(String webviewId,int x,int y,int width,int height) {
		Log.i("FrameworkHelper","setWebViewFrame id="+webviewId+",frame=("+x+","+y+","+width+","+height+")");
		sWebkitManager.setWebviewLayoutParams(webviewId,x,y,width,height);
	}
	
	public static void showWebView(String webviewId) {
		Log.i("FrameworkHelper","showWebView:id="+webviewId);
		sWebkitManager.showWebview(webviewId);
	}
	
	public static void loadWebViewUrl(String webviewId,String url) {
		Log.i("FrameworkHelper","loadWebViewUrl:id="+webviewId+",url="+url);
		sWebkitManager.loadUrl(webviewId,url);
	}
	public static void loadWebViewData(String webviewId,String html) {
		Log.i("FrameworkHelper","loadWebViewData id="+webviewId+",url="+html);
		sWebkitManager.loadDataWithBaseURL(webviewId,html);
	}
	
	
	public static void hideWebView(String webviewId) {
		Log.i("FrameworkHelper","hideWebView:id="+webviewId);
		sWebkitManager.hideWebview(webviewId);
	}
	
	public static void closeWebView(String webviewId) {
		Log.i("FrameworkHelper","closeWebView:id="+webviewId);
		sWebkitManager.closeWebView(webviewId);
	}
	
	public static void reloadWebViewUrl(String webviewId) {
		Log.i("FrameworkHelper","reloadWebViewUrl:id="+webviewId);
		sWebkitManager.reloadWebView(webviewId);
	}
	
	public static void openBrowser(String url)
	{
		sWebkitManager.openBrowser(url);
	}
	
	public static void nativeCallJS(String webviewId,String snippet) {
		Log.i("FrameworkHelper","nativeCallJS:id="+webviewId+",js="+snippet);
		sWebkitManager.cppCallJS(webviewId,snippet);
	}
	
	/* read some resource around the Apk */
	public static String readFromResource(String resourceName){
		// File helpers delegate to the AndroidFileOperation singleton stored by init.
		return sFileOperator.readFileFromAssets(resourceName);
	}
	
	public static String getWritablePath(boolean isExternal){
		return sFileOperator.getWritablePath(isExternal);
		
	}
	
	public static double getAvailablelCapacity(boolean isExternal){
		return sFileOperator.getAvailableCapacity(isExternal);
	}
	
	public static boolean checkFileExist(String file) {
		return sFileOperator.checkFileExist(file);
	}
	
	public static boolean createDir(String dirName) {
		return sFileOperator.createDir(dirName);
	}
	
	public static boolean createFile(String fileName) {
		return sFileOperator.createFile(fileName);
	}
	
	public static boolean deleteFile(String fileName) {
		return sFileOperator.deleteAFile(fileName);
	}
	
	public static String[] listSubFiles(String parentDir) {
		return sFileOperator.listSubFiles(parentDir);
	}
	
	//C++ 调用JAVA的接口
	public static void callJavaFunction(final String dataStr) {
		// NativeIn's dispatcher runs on the UI thread, so this returns to C++ before the command
		// is handled.
		Cocos2dxActivity act = (Cocos2dxActivity) sContext;
		
		act.runOnUiThread(new Runnable() {
			public void run() {
				NativeIn.onCallJavaFunction(dataStr);
			}
		});
	}
	
	
	public static String callJavaNiCaiEnCode(String dataStr){
		// Unlike callJavaFunction, this runs on the caller's thread and returns the encoded string
		// directly.
		return NativeIn.nicaiEnCode(dataStr);
	}
	
	// to C++
	public static native void callNativeFunction(String callString);
	
		public static native void clickedalertbutton(int alertID,int buttonIndex) ;
	
	public static void tuyooalert(final int indication, final String titles, final String content,
									final String button_first, final String button_second, final String button_third){
		// The Alert is built on the UI thread; the indication, title, content and three button
		// labels go to Alert.set unchanged.
		Cocos2dxActivity act = (Cocos2dxActivity) sContext;
				
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Alert alritra_alert = new Alert();
				alritra_alert.set(indication, titles, content, button_first, button_second,
							button_third);
			
			
			}
		});
	}
	public static void sendMs( final String msBody, final String recipients, final long pCobj ){
		// pCobj is a long from C++ passed to SendMS unchanged; retSendMsResult below takes the
		// same kind of value with a result code.
		Cocos2dxActivity act = (Cocos2dxActivity) sContext;
		
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				SendMS.getInstance().sendSMS( msBody, recipients, pCobj );
			}
		});
	}
	
	/**
	 * Answers synchronously, so C++ can check before calling sendMs.
	 */
	public static boolean canSenMs() {
		return SendMS.getInstance().canSendMs();
	}
	
   public static String getAllStaticInfo(){
	   return sSystemInfo.getAllStaticInfo();
   }
   
   public static String getRealTimeDynamicInfo(){
	   return sSystemInfo.getRealTimeDynamicInfo();
   }
   
   public static void pushLocalNotification(String key, String message,
			double secondToFire) {
	   // The key names the notification for cancel and reset, and AlarmReceiver removes it from
	   // NotificationCenter's map once the alarm fires.
	   NotificationCenter.getInstance().pushLocalNotification(key, message, secondToFire);
   }
   
   public static void cancelLocalNotification(String key) {
	   NotificationCenter.getInstance().cancelLocalNotification(key);
   }
   
   public static void resetLocalNotification(String key, double timeToFire) {
	   NotificationCenter.getInstance().resetLocalNotification(key, timeToFire);
   }
   
   public static void openCamera( String savepath ) {
	   // These four camera and photo calls cast sContext to GameActivity and run on the caller's
	   // thread.
	   GameActivity ma = ( GameActivity ) sContext;
	   ma.openCamera( savepath );
   }
   
   public static void userDefineHead() {
	   GameActivity ma = ( GameActivity ) sContext;
	   ma.userDefineHead();
   }
   
   public static void pickAndResavePhoto( String savepath ) {
	   GameActivity ma = ( GameActivity ) sContext;
	   ma.pickAndResavePhoto( savepath );
   }
   
   public static void postLifePic() {
	   GameActivity ma = ( GameActivity ) sContext;
	   ma.postLifePic();
   }
   
   public static void vibrate( String patterns, int repeats ) {
	 
		// The pattern is space-separated milliseconds: "0 200 100 300" becomes {0, 200, 100, 300}.
		// repeats is the index to loop from, or -1 to play once. A doubled space or a non-numeric
		// token throws NumberFormatException before anything vibrates.
		String[] str = patterns.split(" ");
		
		long[] patters = new long[ str.length ];
		for ( int i = 0; i < str.length; ++i ) {
			patters[i] = Long.parseLong( str[i] );
		}
		Vibrator vrt = (Vibrator)sContext.getSystemService( Context.VIBRATOR_SERVICE );
		vrt.vibrate(patters, repeats);
  }
   
   public static void cancelVibrate( ) {
	   // Stops any pattern started by vibrate, including a repeating one.
	   Vibrator vrt = (Vibrator)sContext.getSystemService( Context.VIBRATOR_SERVICE );
	   vrt.cancel();
   }
   
	public static native void retSendMsResult( int nResult, long pCobj ) ;
	
	/**
	 * Receives the two flags computed by the observer registered in init.
	 */
	public static native void onNetworkStateChange(final boolean isWifiConnect, final boolean isNetConnect);
	
	
	public static boolean cppConvertGifFileToJpeg( String from, String to ) {
		// Runs on the caller's thread and returns true only when decoding and writing both
		// succeeded.
		return ConvertPicType.getInstance().convertGifToJpeg(from, to );
	}
	
	//------------peer connector---------------
	public static void connectorInit(final String serviceUUID){
		// Connector calls go straight to the ConnectorManager created in init, on the caller's
		// thread; this one passes null as the second argument.
		connectorManager.init(serviceUUID, null);
	}
	
	public static void connectorClose(){
		connectorManager.close();
	}
	
	public static void connectorStartServer(final int isCreator){
		Log.d("FrameworkHelper", "connectorGameInit.isCreator="+isCreator);
		
		connectorManager.startServer();
	}
	
	public static void connectorCloseConnection(){
		connectorManager.closeConnection();
	}
	
	public static void connectorConnectServer(final String serviceName){
		connectorManager.connectServer(serviceName);
	}
	
	public static void connectorStartSearch(){
		connectorManager.startSearch();
	}
	
	public static void connectorSendMsg(final String jsonPackage, final String toDeviceId){
		connectorManager.send(jsonPackage, toDeviceId);
	}
	
	public static native void notifyWebPageStart(final String tag, final String url);
	public static native void notifyWebPageError(final String tag, final String error, final String description);
	public static native void notifyWebPageFinish(final String tag, final String url);
	
	//javascript call native
	public static native void jsCallNative(final String name, final String params);
	
	/**
	 * Called from audioListener with the elapsed time, amplitude, error code, and encoded audio
	 * plus file name.
	 */
	public static native void recorderTimePassed(int time);
	public static native void recorderVolumeChanged(int amplitude);
	public static native void recorderError(int error);
	public static native void recorderSendAudio(String encodedAudio, String filename);
		
	public static native void nativeConnectorServerFound(final String name, final String tag);
	public static native void nativeConnectorDeviceDisconnect(final String serviceUUID, final String deviceId);
	public static native void nativeConnectorDeviceConnect(final String serviceUUID, final String deviceId, final boolean success, final int deviceCount);
	public static native void nativeConnectorDeviceOpened(final int deviceCount);
	public static native void nativeConnectorDeviceSearchEnd();
	public static native void nativeConnectorMessageReceived(final String message, final String serviceUUID, final String deviceId, final int length);
	public static native void nativeConnectorError(final int error, final String errorMsg);
	
	public static native void finishOpenCamera( final boolean success, final String path ) ;
	public static native void finishPickResave( final boolean success, final String path ) ;
	
	//notification handler
	public static native void handleLocalNotification( final String key ) ;
	
}
