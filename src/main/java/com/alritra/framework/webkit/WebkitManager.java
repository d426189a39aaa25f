/*
 * Keeps WebViews by id on the activity's decor view. Every public method posts its work with
 * runOnUiThread, so views is touched only on the UI thread and needs no lock. Calls take effect in
 * the order made, so a loadUrl right after createWebView finds the new view. Id-based calls go
 * through Op, which looks the view up when it runs.
 */
package com.alritra.framework.webkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alritra.main.FrameworkHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Web views by id laid over the game's window. Calls come from the GL thread, so each one posts its
 * work to the UI thread. Page events go to notifyWebPage*(id, ...); pages call native through
 * window.alritra.jsCallNative(name, params).
 */
public class WebkitManager {
	Activity act;
	final Map<String, WebView> views = new HashMap<String, WebView>();

	public WebkitManager(Context context) {
		// context must be an Activity; the cast throws otherwise.
		act = (Activity) context;
	}

	/** Runs on() on the UI thread with the web view of the id; unknown ids are ignored. */
	abstract class Op implements Runnable {
		final String id;
		/**
		 * Set by run just before on is called.
		 */
		WebView w;

		Op(String id) {
			this.id = id;
		}

		public void run() {
			w = views.get(id);
			if (w != null)
				on();
		}

		abstract void on();
	}

	public class JsBridge {
		/**
		 * WebView calls this on its own background thread, not the UI thread.
		 */
		@JavascriptInterface
		public void jsCallNative(String name, String params) {
			FrameworkHelper.jsCallNative(name, params);
		}
	}

	public void createWebView(final String id) {
		act.runOnUiThread(new Runnable() {
			public void run() {
				WebView w = new WebView(act);
				w.getSettings().setJavaScriptEnabled(true);
				w.addJavascriptInterface(new JsBridge(), "alritra");
				w.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageStarted(WebView v, String url, Bitmap favicon) {
						FrameworkHelper.notifyWebPageStart(id, url);
					}

					@Override
					public void onPageFinished(WebView v, String url) {
						FrameworkHelper.notifyWebPageFinish(id, url);
					}

					@Override
					public void onReceivedError(WebView v, int code, String description, String url) {
						FrameworkHelper.notifyWebPageError(id, String.valueOf(code), description);
					}
				});
				// New views start hidden and fill the window until setWebviewLayoutParams places
				// them.
				w.setVisibility(View.INVISIBLE);
				((ViewGroup) act.getWindow().getDecorView()).addView(w,
						new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				views.put(id, w);
			}
		});
	}

	public void setWebviewLayoutParams(String id, final int x, final int y, final int width, final int height) {
		act.runOnUiThread(new Op(id) {
			void on() {
				// x and y are pixel offsets from the window's top-left; (10, 20, 300, 200) gives a
				// 300 by 200 box 10 px right and 20 px down.
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height, Gravity.LEFT | Gravity.TOP);
				lp.leftMargin = x;
				lp.topMargin = y;
				w.setLayoutParams(lp);
			}
		});
	}

	public void showWebview(String id) {
		act.runOnUiThread(new Op(id) {
			void on() {
				w.setVisibility(View.VISIBLE);
			}
		});
	}

	public void hideWebview(String id) {
		act.runOnUiThread(new Op(id) {
			void on() {
				w.setVisibility(View.INVISIBLE);
			}
		});
	}

	public void loadUrl(String id, final String url) {
		act.runOnUiThread(new Op(id) {
			void on() {
				w.loadUrl(url);
			}
		});
	}

	public void loadDataWithBaseURL(String id, final String html) {
		act.runOnUiThread(new Op(id) {
			void on() {
				// With a null base URL the page loads as about:blank.
				w.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
			}
		});
	}

	public void reloadWebView(String id) {
		act.runOnUiThread(new Op(id) {
			void on() {
				w.reload();
			}
		});
	}

	public void cppCallJS(String id, final String snippet) {
		act.runOnUiThread(new Op(id) {
			void on() {
				// Any value the snippet returns is dropped.
				w.loadUrl("javascript:" + snippet);
			}
		});
	}

	public void closeWebView(String id) {
		act.runOnUiThread(new Op(id) {
			void on() {
				// Leaving the map first makes later calls with this id no-ops; the view is
				// detached before destroy.
				views.remove(id);
				((ViewGroup) w.getParent()).removeView(w);
				w.destroy();
			}
		});
	}

	public void openBrowser(final String url) {
		act.runOnUiThread(new Runnable() {
			public void run() {
				// Leaves the web views and lets an app handling ACTION_VIEW open the URL.
				act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		});
	}
}
