/*
 * Replaces WebView's default alert with a non-cancelable dialog on act. The JsResult is confirmed
 * only when OK is tapped, and returning true tells WebView the alert is handled here.
 */
package com.alritra.jscall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's JavaScript alerts as dialogs on the given activity.
 */
public class SDKWebChromeClient extends WebChromeClient {
	Activity act;

	public SDKWebChromeClient(Activity act) {
		this.act = act;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		new AlertDialog.Builder(act).setMessage(message).setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						result.confirm();
					}
				}).show();
		return true;
	}
}
