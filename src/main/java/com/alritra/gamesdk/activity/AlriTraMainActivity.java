/*
 * Hosts every SDK screen in one landscape activity. onCreate reads the launching intent's action
 * and adds the matching view to a FrameLayout; an unknown or null action falls through to the
 * login container. The card-pay and pay branches register a receiver that finishes the activity on
 * the "com.alritra.game.close" broadcast. The union-pay branch loads a URL into a WebView whose
 * JavaScript bridge can finish both this activity and the stored pay activity. onDestroy releases
 * whatever the chosen branch created: the upgrade receiver, the BBS web view, the close receiver
 * and the union-pay WebView.
 */
package com.alritra.gamesdk.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.util.Http;
import com.alritra.gamesdk.view.BBS.BBSContainer;
import com.alritra.gamesdk.view.FriendManageView;
import com.alritra.gamesdk.view.LoginContainer;
import com.alritra.gamesdk.view.PasswordModView;
import com.alritra.gamesdk.view.PasswordSetView;
import com.alritra.gamesdk.view.PayCardView;
import com.alritra.gamesdk.view.PayView;
import com.alritra.gamesdk.view.RegisterContainer;
import com.alritra.gamesdk.view.RegisterPhoneView;
import com.alritra.jscall.SDKOnJSCall;
import com.alritra.jscall.SDKWebChromeClient;

import org.json.JSONObject;

public class AlriTraMainActivity extends AlriTraActivity {
	/**
	 * Non-null only between registerCloseReceiver and unregisterCloseReceiver, so onDestroy can
	 * call unregister for every branch without checking which one ran.
	 */
	private CloseBroadcastReceiver closeReceiver;
	/**
	 * The single child added to container; onDestroy removes it and checks its type to decide what
	 * to release.
	 */
	View view = null;
	FrameLayout container = null;
	private AlriTraUpgrade alriTraUpgrade;
	/**
	 * Set only in the pay branch from the payPlatform extra; being public static, it keeps its
	 * last value after this activity closes.
	 */
	public static String _payPlatform = "";
	private Bundle bundle;
	/**
	 * Assigned only in the union-pay branch; onDestroy destroys it when non-null.
	 */
	private WebView web;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		container = new FrameLayout(this);
		setContentView(container);
		AlriTra.setCurrentAct(this);

		Intent intent = this.getIntent();
		String action = intent.getAction();
		Log.e("AlriTra", "接收的action = " + action);
		// Calling equals on the literal keeps a null action safe: it fails every check and reaches
		// the final else, which shows login.
		if ("com.alritra.login".equals(action)) {
			view = new LoginContainer(this);
			container.addView(view);
			AlriTraLogin.init(this);
		} else if ("com.alritra.guestUpgrade".equals(action)) {
			view = new RegisterContainer(this);
			container.addView(view);
			alriTraUpgrade = new AlriTraUpgrade(AlriTraMainActivity.this);
		} else if ("com.alritra.editGuestPassword".equals(action)) {
			view = new PasswordSetView(this);
			container.addView(view);
		} else if ("com.alritra.editUserPassword".equals(action)) {
			view = new PasswordModView(this);
			container.addView(view);
		} else if ("com.alritra.cardPay".equals(action)) {
			view = new PayCardView(this);
			container.addView(view);
			this.registerCloseReceiver();
		} else if ("com.alritra.pay".equals(action)) {
			this.registerCloseReceiver();
			bundle = getIntent().getExtras();
			AlriTraPay.init(bundle);
			// The pay intent must carry payPlatform, because the equals calls below dereference
			// it.
			_payPlatform = bundle.getString("payPlatform");
			boolean isAddLoad = false;
			// Only "yee" and "shediao" give PayView isAddLoad true; every other value, including
			// "360", leaves it false.
			if(_payPlatform.equals("yee")||_payPlatform.equals("shediao")){
				isAddLoad = true;
			}
			view = new PayView(this,isAddLoad);
			container.addView(view);
			// Stored globally so the union-pay bridge, running in a later instance of this
			// activity, can finish this pay screen too.
			AlriTra.payAct = this;
		} else if ("com.alritra.BBS".equals(action)) {
			view = new BBSContainer(this);
			container.addView(view);
		} else if ("com.alritra.friend.invite".equals(action)) {
			view = new FriendManageView(this);
			container.addView(view);
		} else if ("com.alritra.unionPay".equals(action)) {
			// AlriTraPay.yeeUionPay builds this extra from the server's payData.openurl before
			// starting this action.
			String openUrl = intent.getExtras().getString("openUrl");
			
			view = new WebView(this);
			web = (WebView) view;
			WebSettings settings = web.getSettings();
			web.setWebViewClient(new WebViewClient());
			// This second call replaces the plain WebViewClient set just above, so TYWebViewClient
			// handles page events.
			web.setWebViewClient(new TYWebViewClient());
			settings.setJavaScriptEnabled(true);
			// Page scripts reach YeeJavaScriptInterface through the global name
			// _javascript_4_java_; its exec method is the only annotated entry point.
			web.addJavascriptInterface(new YeeJavaScriptInterface(),
					"_javascript_4_java_");
			settings.setPluginState(WebSettings.PluginState.ON);
			settings.setLoadWithOverviewMode(true);
			web.setWebChromeClient(new SDKWebChromeClient(
					AlriTra.getAct()));
			web.loadUrl(openUrl);
			container.addView(view);			
		} else if ("com.alritra.forgetPassword".equals(action)) {
			view = new RegisterPhoneView(this, true);
			container.addView(view);
		} else {
			view = new LoginContainer(this);
			container.addView(view);
			AlriTraLogin.init(this);
		}

	}

	/**
	 * Finishes the activity on any broadcast that matches the filter built in
	 * registerCloseReceiver.
	 */
	private class CloseBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			AlriTraMainActivity.this.finish();
		}
	}

	/**
	 * Registers a new receiver for "com.alritra.game.close" against this activity;
	 * unregisterCloseReceiver undoes it and clears the field.
	 */
	private void registerCloseReceiver() {
		IntentFilter filter = new IntentFilter();
		closeReceiver = new CloseBroadcastReceiver();
		filter.addAction("com.alritra.game.close");
		this.registerReceiver(closeReceiver, filter);
	}

	private void unregisterCloseReceiver() {
		if (closeReceiver != null) {
			this.unregisterReceiver(closeReceiver);
			closeReceiver = null;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reopens the floating window on restart only while the global AlriTra.isOpenFloatCrossWnd
		// flag is set.
		if (AlriTra.isOpenFloatCrossWnd == true) {
			AlriTra.OpenFloatCrossWnd();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Because of the else-if, the BBS web view is released only when no upgrade helper exists;
		// the onCreate branches never create both.
		if (alriTraUpgrade != null) {
			alriTraUpgrade.unregisterReceiver();
		} else if (view instanceof BBSContainer) {
			BBSContainer v = (BBSContainer) view;
			if (v.webview != null) {
				v.webview.removeAllViews();
				v.webview.destroy();
			}
		}
		this.unregisterCloseReceiver();
		if (container != null) {
			container.removeView(view);
		}
		if (web != null) {
			web.destroy();
		}
	}

	/**
	 * Returning false from shouldOverrideUrlLoading keeps every navigation inside this WebView;
	 * the other overrides only call super, apart from onPageFinished.
	 */
	private class TYWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Uses the outer web field rather than the view parameter; in the union-pay branch
			// both refer to the same WebView.
			web.setVisibility(View.VISIBLE);
		}

	}

	class YeeJavaScriptInterface {

		/**
		 * Acts only on JSON shaped like {"cmd":{"action":"CloseWindow"}}, which finishes this
		 * activity and the stored pay activity; any other action does nothing, and invalid JSON is
		 * caught and printed.
		 */
		SDKOnJSCall call = new SDKOnJSCall() {
			@Override
			public void OnJSCmd(String cmd) {
				Http.logd("yee json js cmd : " + cmd);
				try {
					JSONObject json = new JSONObject(cmd);
					JSONObject jsonobj = json.optJSONObject("cmd");
					if(jsonobj != null){
						String action = jsonobj.optString("action");
						if (action != null
								&& "CloseWindow".equals(action)) {
							AlriTraMainActivity.this.finish();
							// AlriTra.payAct is the pay screen saved in the pay branch, so closing
							// union pay also closes the screen that started it.
							if (AlriTra.payAct != null) {
								AlriTra.payAct.finish();
								System.out.println("---------------------------------yee finish");
							}else{
								System.out.println("---------------------------------yee is null");
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		/**
		 * Page script calls this on a WebView background thread rather than the UI thread; it
		 * forwards cmd unchanged to call.
		 */
		@JavascriptInterface
		public void exec(String cmd) {
			Log.d(TAG, ">>receive js cmd " + cmd);
			if (this.call != null) {
				this.call.OnJSCmd(cmd);
			} else {
				Log.d(TAG, "no call to process cmd");
			}
		}
	}

}
