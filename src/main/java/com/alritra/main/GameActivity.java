/*
 * Hosts the Cocos2d-x game: loads the native "game" library, initialises the framework, platform,
 * SNS and payment helpers in onCreate, and passes lifecycle events to analytics, the Tencent
 * wrappers and a screen lock. A static instance lets static callers such as playVideo reach the
 * live activity. Picture requests start a system activity with a request code; onActivityResult
 * dispatches on that code, and the gallery path chains into a crop whose result mPickImagePurpos
 * routes to a custom head or to a resaved PNG. Results go back through FrameworkHelper on the GL
 * thread after a 100 ms delay.
 */
package com.alritra.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.tools.Logger;
import com.alritra.framework.util.AndroidFileOperation;
import com.alritra.framework.util.PicUriUtil;
import com.alritra.framework.util.ScreenLock;
import com.alritra.framework.util.SystemInfo;
import com.alritra.gamecenter.android.ThirdSDKConfig;
import com.alritra.gamecenter.android.thirdSDK.TencentPay;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.game.SNS.TencentWrapper;
import com.alritra.libs.game.tools.AlritraToast;
import com.alritra.libs.log.Log;
import com.alritra.nativeIO.MapTool;
import com.alritra.nativeIO.NativeOut;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;

public class GameActivity extends Cocos2dxActivity implements VideoView.OnFinishListener{

	public static String TAG = GameActivity.class.getSimpleName();
	
	static {
		// A load failure is printed and swallowed, so class initialisation still completes.
		try {
			System.loadLibrary("game");
		} catch (Throwable e) {
			System.out.println("dongyang The load problem");
		}
	}

	
	ViewGroup group ;
	public Handler mHandler;
	ViewFlipper mMainFlipper;
	
	
	/**
	 * Set in onCreate; playVideo does nothing while it is null.
	 */
	static GameActivity instance;
	ScreenLock screenLock;
	VideoView videoView;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// 框架初始化
		FrameworkHelper.init(this);
		// 平台初始化
		AlriTra.init(this, SystemInfo.getInstance().gameid,SystemInfo.getInstance().clientId,SystemInfo.getInstance().urlserver);
		
		TencentWrapper.init(this);
		// 外部支付初始化
		ThirdSDKConfig.init(IR.string.class, SNSWrapper.getInstance());
		
		// Created here before the first onResume, which acquires it; onPause releases it.
		screenLock = new ScreenLock(this);
		
		 instance = this;
		 
		 // The window's decor view; startVideo adds the video view on top of the game here.
		 group = (ViewGroup) this.getWindow().getDecorView();
		 
		 
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		Logger.d("onNewIntent");
		super.onNewIntent(intent);
		// When wakeUpFromHall accepts the intent it is only logged; any other intent goes to
		// handleCallback.
		if (WGPlatform.wakeUpFromHall(intent)) {
			Logger.d("LoginPlatform is Hall");
		} else {
			Logger.d("LoginPlatform is not Hall");
			
			Logger.d(intent);
			 
			WGPlatform.handleCallback(intent);
		}
	}

	public static GameActivity getInstance() {

		// With no live activity this builds one with new, which has not been through onCreate.
		if (instance == null) {
			instance = new GameActivity();
		}

		return instance;
	}

	/**
	 * True between onPause and the next onResume.
	 */
	boolean bPause = false;

	protected void onPause() {

		Log.i(TAG, ">>onPause");

		super.onPause();

		MobclickAgent.onPause(this);
		TencentWrapper.onPause();

		screenLock.releaseLock();
		bPause = true;
	}

	protected void onResume() {
		super.onResume();

		Log.i(TAG, ">>>onResume");

		MobclickAgent.onResume(this);
		
		TencentWrapper.onResume();
		
		screenLock.acquireLock();
		bPause = false;
	}

	public void onDestroy() {
		Log.i(TAG, ">>onDestroy");
		super.onDestroy();
		TencentWrapper.onDestroy(this);
		
	}

	
	public RelativeLayout getRelativeLayout() {

		return null;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == OPEN_CAMERA_CODE) {
			// Cancel or failure reports false with the requested directory, on the GL thread as
			// the success path does.
			if(resultCode != Activity.RESULT_OK) {
				finishOpenCamera(false, mImageFilePath);
				return;
			}
			// The camera returns a bitmap in the "data" extra; it is saved as a PNG under
			// mImageFilePath, and an empty returned path reports false.
			Bitmap photo = (Bitmap) data.getExtras().get("data");
			String resavePath = resaveBitmap(mImageFilePath, photo);
			boolean result = false;
			if (resavePath.length() > 0) {
				result = true;
			} 
			finishOpenCamera(result, resavePath);
		} else if (requestCode == USER_POST_LIFE_PIC) {
			if (resultCode == Activity.RESULT_OK) {
				if (null != data) {
					Uri selectedImage = data.getData();
					
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					
					Cursor cursor = getContentResolver().query(
							selectedImage, filePathColumn, null, null, null);
					// Only the first row is read; its DATA column is passed on as a file path. With
					// no cursor, row or column the path is null, and the upload reports the failure.
					String picPath = null;
					if (cursor != null) {
						try {
							int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
							if (cursor.moveToFirst() && columnIndex >= 0) {
								picPath = cursor.getString(columnIndex);
							}
						} finally {
							cursor.close();
						}
					}
					
					SNSWrapper.getInstance().userPostLifePic(picPath);
				}
			}
			
		} else if (requestCode == IMAGE_REQUEST_CODE) {
			// 从相册返回的数据
			if (resultCode == Activity.RESULT_OK) {

				Uri uri = data.getData();
				
				// On API 19 and above the content URI is turned into a real file path and
				// rewrapped as a file URI. If that file does not exist, the pick ends failed.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					String strZoomPath = PicUriUtil.getPath(this, uri);
					Log.d(TAG, "In Android 4.4, photo(upload) real path is " + strZoomPath);
					File picFile = new File(strZoomPath);
					if(!picFile.exists()) {
						Log.e(TAG, "In Android 4.4, photo(upload)'s real path is not right!!!!!");
						pickResaveFailed();
						return ;
					}
					
					uri = Uri.fromFile(picFile);
				} 
				
				Log.d(TAG, "photo(upload) uri is " + uri.toString());
				
				// Crops the chosen picture; the crop comes back under CUTIMAGE_REQUEST_CODE.
				startPhotoZoom(uri);

			} else {
				pickResaveFailed();
			}
			
		} else if (resultCode == Activity.RESULT_OK
				&& requestCode == CUTIMAGE_REQUEST_CODE) {
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// Present because startPhotoZoom asks for return-data.
					Bitmap bitmap = (Bitmap) extras.getParcelable("data");
					
					if (bitmap == null) {
						Log.e(TAG, "获取自定义图片数据有误");
						AlritraToast.Toast(this, "剪切图片有误，请选择大于128X128像素的图片");
						return;
					}
					
					// A head pick sets the head directly; a resave pick writes a PNG under
					// mPickSavePath and reports its path.
					if(mPickImagePurpos == PICK_PURPOSE_HEADDEFINE) {
						SNSWrapper.getInstance().setDefineHead(bitmap);
					} else {
						String resavePath = resaveBitmap(mPickSavePath, bitmap);
						boolean result = false;
						if (resavePath.length() > 0) {
							result = true;
						} 
						finishPickSave(result, resavePath);
					}
				}			
			} else {
				// The crop reported OK but returned no intent data.
				Log.e(TAG, "剪裁图片有误");
				AlritraToast.Toast(this, "自定义头像操作已取消，请重试");
				pickResaveFailed();
			}
		} else if (requestCode == CUTIMAGE_REQUEST_CODE) {
			// Crop cancelled or failed: only a resave pick reports back.
			pickResaveFailed();
		}
	}

	/** A pickAndResavePhoto that ends without a picture reports false with the requested directory. */
	private void pickResaveFailed() {
		if (mPickImagePurpos == PICK_PURPOSE_RESAVE) {
			finishPickSave(false, mPickSavePath);
		}
	}
	
	
	/**
	 * If the asset cannot be opened the error is printed and the empty view is still added;
	 * setZOrderMediaOverlay puts its surface in the media overlay layer, above the GL surface.
	 */
	private void startVideo(final String name){
		
		Log.i("", "name="+name);
		
		videoView = new VideoView(this);
		videoView.setOnFinishListener(this);
		try {
			AssetFileDescriptor afd = getAssets().openFd(name);
			videoView.setVideo(afd);
		} catch (IOException e) {
			e.printStackTrace();
		}
		group.addView(videoView);
		videoView.setZOrderMediaOverlay(true);
	}
	
	
	
	/**
	 * Static entry for callers without the activity; view work is posted to the UI thread.
	 */
	public static void playVideo(final String name){
		
	if(instance!=null){
		instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					instance.startVideo(name);
					
					}
				});
			}
		
		}  
	
	
	@Override
	public void onVideoFinish() {
	
		
	// Removes the view, then sends a playvideo_complete command as JSON to the native side; a
	// JSONException is only printed.
	group.removeView(videoView);
	videoView  = null ;
		
		try {
			MapTool mapobj = new MapTool() ;
			mapobj.setCmd(NativeOut.nativeOutProtocol.playvideo_complete);
			NativeOut.onCallNativeFunction(mapobj.getJsonstr());
		} catch (JSONException e) {
			e.printStackTrace();
		}
			
	}


	/**
	 * Values for mPickImagePurpos; its default 0 means head define.
	 */
	private final int PICK_PURPOSE_HEADDEFINE = 0;
	private final int PICK_PURPOSE_RESAVE = 1;
	
	/**
	 * Request codes told apart in onActivityResult; OPEN_CAMERA_CODE is 0x03E9, that is 1001,
	 * distinct from these.
	 */
	private static final int IMAGE_REQUEST_CODE = 10010;
	private static final int CUTIMAGE_REQUEST_CODE = 10011;
	private static final int USER_POST_LIFE_PIC = 10012;
	private final int OPEN_CAMERA_CODE = 0x03E9;
	private String mImageFilePath = null;
	/**
	 * Set by pickAndResavePhoto and userDefineHead and read when the crop result arrives;
	 * postLifePic leaves it as it is.
	 */
	private int mPickImagePurpos;
	private String mPickSavePath = null;
	
	/**
	 * Stores the directory first, since the result is only handled later in onActivityResult; if
	 * no camera app resolves, nothing starts and no result is reported.
	 */
	void openCamera(final String savepath) {
		Log.i(TAG, "open camera in game activity");
		
		mImageFilePath = savepath;
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
	            startActivityForResult(takePictureIntent, OPEN_CAMERA_CODE);
	        }
	}
	
	/**
	 * Same gallery request as userDefineHead, but marks the result for resaving under savepath; if
	 * no app resolves, nothing is reported.
	 */
	public void pickAndResavePhoto(final String savepath) {
		mPickImagePurpos = PICK_PURPOSE_RESAVE;
		mPickSavePath = savepath;
		Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT); 
        /* 取得相片后返回本画面 */
        if (intent.resolveActivity(getPackageManager()) != null) {
        	startActivityForResult(intent, IMAGE_REQUEST_CODE);
        }
	}
	
	/**
	 * Writes the bitmap as saveToDir/IMG_<yyyyMMdd_HHmmss>.png and returns that path, or "" if the
	 * file cannot be created or opening, compress or flush fails; callers treat length 0 as
	 * failure.
	 */
	private String resaveBitmap(String saveToDir, Bitmap pictureBitmap) {
		String strImageFileFormat = "yyyyMMdd_HHmmss";
		// Locale.US keeps the digits in the file name ASCII whatever the device locale.
		SimpleDateFormat timeStamp = new SimpleDateFormat(strImageFileFormat, Locale.US);
	    String imageFileName = "IMG_" + timeStamp.format(new Date()) + ".png";
	    String result = saveToDir + File.separator + imageFileName;
		
	     AndroidFileOperation fileOperator = AndroidFileOperation.getInstance();
	     fileOperator.setContext(this);
	     boolean bResult = fileOperator.createFile(result);
	     if (!bResult) {
	    	 result = "";  
	     } else {
	    	 FileOutputStream out = null;
		     try {
		          out = new FileOutputStream(result);
		          // PNG is lossless, so Android ignores the 90 quality hint.
		          if (!pictureBitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
		        	  result = "";
		          }
		          try {
		        	  out.flush();
		          } catch (IOException e) {
					e.printStackTrace();
					result = "";
				}
		     } catch (Exception e) {  
		    	 result = "";  
		     } finally {
		    	 // Closed even when writing failed; a close error is printed without changing the
		    	 // result.
		    	 if(out != null) {
		    		 try {  
		    			 out.close();
		    		 } catch (IOException e) {
		    			 e.printStackTrace();
		    		 }
		    	 }
		     }
	     }
		return result;
	}
	
	
	private void finishPickSaveInternal(final boolean success, final String needPath) {
		// Posts the callback so FrameworkHelper is called on the GL thread rather than the UI
		// thread.
		runOnGLThread(new Runnable() {
			
			@Override
			public void run() {
				FrameworkHelper.finishPickResave(success, needPath);
			}
		});
	}
	
	private void finishPickSave(final boolean success, final String needPath) {
		// The Handler binds to the calling thread's looper (the UI thread, from onActivityResult)
		// and waits 100 ms before the hop to the GL thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				finishPickSaveInternal(success, needPath);
			}
		}, 100);
	}

	private void finishOpenCameraInternal(final boolean success, final String savedImagePath) {
		runOnGLThread(new Runnable() {
			
			@Override
			public void run() {

					FrameworkHelper.finishOpenCamera(success, savedImagePath);
				
			}
		});
	}

	private void finishOpenCamera(final boolean success, final String savedImagePath) {
		
		// Same 100 ms delay and GL-thread hop as finishPickSave, for camera results.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				finishOpenCameraInternal(success, savedImagePath);
			}
		}, 100);

	}
	

	/**
	 * Leaves mPickSavePath as it was; the pick goes through IMAGE_REQUEST_CODE and the crop, then
	 * to setDefineHead.
	 */
	public void userDefineHead() {
		mPickImagePurpos = PICK_PURPOSE_HEADDEFINE;
		Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT); 
        /* 取得相片后返回本画面 */
        
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
	}

	/**
	 * Uses its own request code, so the gallery result skips the crop and goes straight to
	 * userPostLifePic.
	 */
	public void postLifePic() {
		
		Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT); 
        /* 取得相片后返回本画面 */
        
        startActivityForResult(intent, USER_POST_LIFE_PIC);
	}
	
	/**
	 * Requests a square 1:1 crop scaled to 128x128 and returned as a bitmap in the "data" extra,
	 * which the CUTIMAGE branch reads.
	 */
	public void startPhotoZoom(Uri uri) {
		
		Log.d(TAG, "startPhotoZoom: pic uri is " + uri.toString());

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*"); 
		
		intent.putExtra("crop", "true");
		
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 128);
		intent.putExtra("outputY", 128);
		intent.putExtra("return-data", true);
		
		
		
		startActivityForResult(intent, CUTIMAGE_REQUEST_CODE);
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i(TAG, "GameActivity onKeyDown");
		boolean result = false;
		
		// Only the first back event (repeat count 0) goes to the GL view and is consumed; repeats
		// and other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.getGLSurfaceView().requestFocus();
			this.getGLSurfaceView().onKeyDown(keyCode, event);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}
	
	/**
	 * TencentPay's stop and start follow the activity's visible lifetime, each called after super.
	 */
	@Override
	protected void onStop() {
		Log.i(TAG, "onStop");
		
		super.onStop();
		
		TencentPay.onStop();
	}

	@Override
	protected void onStart() {
		
		super.onStart();
		Log.i(TAG, "onStart");
		
		TencentPay.onStart(this);
	}
	
	
}
