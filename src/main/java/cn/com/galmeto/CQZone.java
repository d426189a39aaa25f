package cn.com.galmeto;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.com.sinaweib.onWeiboCall;
import cn.com.weibo.CWeibo;
import cn.com.weibo.CWeiboUser;

import com.google.gson.Gson;
import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.alritra.gamesdk.util.SDKValid;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接入腾讯QQ空间
 */
public class CQZone extends CWeibo {
	private static final String APP_ID = "100466353";
	private static final String SCOPE = "all";	
	Activity context;
	
	private static final String SERVER_PREFS = "ServerPrefs";
    /**
     * 服务器标识
     */
    private static final String SERVER_TYPE = "ServerType";
    private static final String KEY_LOCAL_STORAGE_URl = "LocalStorageUrl";
    private static final String KEY_REPORT_URL = "ReportUrl";
    private static final String KEY_GRAPH_BASE_URL = "GraphBaseUrl";
    private static final String KEY_AUTHORIZE_CGI = "AuthorizeCgi";
    private static final String KEY_REDIRECT_URL = "RedirectUrl";

    private static final String KEY_STORY_URL = "StoryUrl";
    private static final String KEY_BRAG_URL = "BragUrl";
    private static final String KEY_ASK_URL = "AskUrl";
    private static final String KEY_GIFT_URL = "GiftUrl";
	private static final String KEY_INVITE_URL = "InviteUrl";
	 
    private static final int REQUEST_SET_AVATAR = 2;
    private static final int REQUEST_WX = 1001;
	private static final int REQUEST_UPLOAD_PIC = 1000;    

    Tencent mTencent;
    
    static String TAG = CQZone.class.getName();
    boolean isAuth;
	
	public CQZone(Activity ctx) {				
		context=ctx;		
		// The result is dereferenced at once, so readAccessToken must return an object even when
		// nothing is saved.
		CQQConnect token=AccessQQConnectTokenKeeper.readAccessToken(context);
		mTencent = Tencent.createInstance(APP_ID, ctx.getApplicationContext());
		if(SDKValid.IsValidString(token.getAccess_token())){ 
			//检查是否已经过期
			if(System.currentTimeMillis() <token.getExpires_time()){
				// The open id and token are restored into the SDK first, and isAuth then takes the
				// SDK's own session check.
				mTencent.setOpenId(token.getOpenid());
				mTencent.setAccessToken(token.getAccess_token(), token.getExpires_in());
				isAuth=mTencent.isSessionValid();
			}
		}else{
			isAuth=false;
		}   
	}

	public boolean isAuthed(){
		return isAuth;
	}
	
	public void Authorize(onWeiboCall call) {		
		mTencent.login(context, APP_ID, new IUiListener(){

			@Override
			public void onCancel() {
				call.onErr("授权已取消");
			}

			@Override
			public void onComplete(JSONObject token) {
				String json = token.toString();
				Log.d(TAG, json);
				Gson gson = new Gson();
				CQQConnect at = gson.fromJson(json, CQQConnect.class);
				// Expires_in is in seconds, so it is scaled to an absolute time in milliseconds.
				// For example, expires_in 7200 stores now plus 7,200,000 ms, which the constructor
				// compares against the current time.
				at.setExpires_time(System.currentTimeMillis() + (1000L * Long.valueOf(at.getExpires_in())));
				// 保存Token
				AccessQQConnectTokenKeeper.keepAccessToken(context, at);
				isAuth = true;
				// The caller only gets onSucc after the user info request completes. If that
				// request fails, it gets onErr, even though the token has already been saved.
				GetUINfo(call);				
			}

			@Override
			public void onError(UiError error) {
				call.onErr(error.toString());				
			}
			
		});
	}	

	
	void GetUINfo(final onWeiboCall call) {		
		mTencent.requestAsync("user/get_simple_userinfo", null, "GET", new IRequestListener() {
			@Override
			public void onComplete(JSONObject response, Object state) {
				// Success is reported before the user info is stored, so code run inside onSucc
				// cannot yet read the new info.
				call.onSucc("授权成功");
				Log.d(TAG, "用户信息 - " + response.toString());
				AccessQQConnectTokenKeeper.setUInfo(context,response.toString());
			}

			@Override
			public void onConnectTimeoutException(ConnectTimeoutException arg0, Object arg1) {
				call.onErr("连接超时");
			}

			@Override
			public void onHttpStatusException(HttpStatusException arg0, Object arg1) {
				call.onErr("qq互联服务器连接有误");
			}

			@Override
			public void onIOException(IOException arg0, Object arg1) {
				call.onErr("IO异常");
			}

			@Override
			public void onJSONException(JSONException arg0, Object arg1) {
				call.onErr("内容格式异常");
			}

			@Override
			public void onMalformedURLException(MalformedURLException arg0, Object arg1) {
				call.onErr("分享失败");
			}

			@Override
			public void onNetworkUnavailableException(NetworkUnavailableException arg0, Object arg1) {
				call.onErr("网络不可用");
			}

			@Override
			public void onSocketTimeoutException(SocketTimeoutException arg0, Object arg1) {
				// A socket timeout is reported with the same text as an unavailable network.
				call.onErr("网络不可用");
			}

			@Override
			public void onUnknowException(Exception arg0, Object arg1) {
				call.onErr("未知错误");
			}
		},null);
	}   
	
	public void at(String name,onWeiboCall c) {
		
	}

	@Override
	public void Share(String message, String imgurl,final onWeiboCall call) {
		// When not authorized, the message is not shared. The callback receives the authorization
		// result instead, and the caller must call Share again.
		if(!isAuth){
			Authorize(call);
		}else{
			final Bundle params = new Bundle();
	        params.putString("title", "说干货");
	        params.putString("url", "http://www.appsite.example/");
	        params.putString("comment", message);
	        params.putString("summary", "分享来自说干货的笑话");
	        // The images field is sent only when the url is non-null and non-empty.
	        if(imgurl!=null && !imgurl.equals(""))
	        	params.putString("images", imgurl);
	        params.putString("type", "5");	        
	        mTencent.requestAsync("share/add_share", params, "POST", new IRequestListener() {
				@Override
				public void onComplete(JSONObject arg0, Object arg1) {
					call.onSucc("分享成功");
				}

				@Override
				public void onConnectTimeoutException(ConnectTimeoutException arg0, Object arg1) {
					call.onErr("连接超时");
				}

				@Override
				public void onHttpStatusException(HttpStatusException arg0, Object arg1) {
					call.onErr("qq互联服务器连接有误");
				}

				@Override
				public void onIOException(IOException arg0, Object arg1) {
					call.onErr("IO异常");
				}

				@Override
				public void onJSONException(JSONException arg0, Object arg1) {
					call.onErr("内容格式异常");
				}

				@Override
				public void onMalformedURLException(MalformedURLException arg0, Object arg1) {
					call.onErr("分享失败");
				}

				@Override
				public void onNetworkUnavailableException(NetworkUnavailableException arg0, Object arg1) {
					call.onErr("网络不可用");
				}

				@Override
				public void onSocketTimeoutException(SocketTimeoutException arg0, Object arg1) {
					call.onErr("网络不可用");
				}

				@Override
				public void onUnknowException(Exception arg0, Object arg1) {
					call.onErr("未知错误");
				}
	        	
	        },null);
		}
	}

	@Override
	public void UnAuthorize() {
		mTencent.logout(context);
		isAuth = false;
		AccessQQConnectTokenKeeper.keepAccessToken(context, new CQQConnect());
	}

	@Override
	public CWeiboUser getUser() {
		// This always returns null.
		return null;
	}

	@Override
	public String UserInfo() {
		// This always returns null.
		return null;
	}

}
