/*
 * Builds the customer-service question tab: a hint label, a multi-line input and a rounded submit
 * button stacked vertically. On click the trimmed text is checked, the hosting AlriTraActivity
 * shows its progress dialog, and the text is put in a Bundle, passed through Util.packArgs and
 * sent to SERVICE_ASK. Reply folds Util.RequestListener's four callbacks into one done call,
 * passing null for the three exception paths. The handler therefore closes the dialog once, then
 * either toasts the error or clears the input and switches to tab 1.
 */
package com.alritra.gamesdk.view.BBS;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritra.gamesdk.activity.AlriTraActivity;
import com.alritra.gamesdk.config.AlriTraServer;
import com.alritra.gamesdk.util.AlriTraResponse;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.Util;
import com.alritra.gamesdk.view.ResourceFactory;
import com.alritra.gamesdk.view.ViewUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/** Tab 0: a question for customer service, posted to SERVICE_ASK; on success the reply tab is shown. */
public class ServiceView extends LinearLayout {
	/**
	 * Toast text for a request that failed before any body arrived, which is when Reply passes
	 * null.
	 */
	static final String NET_FAILD = "网络连接失败！";

	public ServiceView(final Context ctx, final BBSTabsView tabs) {
		super(ctx);
		setOrientation(VERTICAL);
		// 10 dp of padding on each side, in pixels; half of this pixel value is later passed to
		// setRoundView, which treats it as dp and converts it again.
		int pad = ViewUtils.dipToPx(ctx, 10);
		setPadding(pad, pad, pad, pad);
		TextView tip = new TextView(ctx);
		tip.setText("请描述您遇到的问题，客服会尽快回复：");
		tip.setTextColor(Color.DKGRAY);
		addView(tip);
		final EditText input = new EditText(ctx);
		input.setHint("问题内容");
		input.setGravity(Gravity.TOP);
		input.setMinLines(4);
		addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		Button ok = new Button(ctx);
		ok.setText("提 交");
		ok.setTextColor(Color.WHITE);
		ResourceFactory.getInstance(ctx).setRoundView(ok, pad / 2, 0xFF028DDD);
		addView(ok, new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dipToPx(ctx, 40)));
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed, so input made only of spaces counts as empty and is rejected before any
				// request is sent.
				String content = input.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					SDKToast.Toast("请输入问题内容");
					return;
				}
				// The context must be an AlriTraActivity; any other context makes this cast throw
				// when the button is tapped.
				final AlriTraActivity act = (AlriTraActivity) ctx;
				act.dialogShow();
				Bundle b = new Bundle();
				b.putString("content", content);
				Util.packArgs(b);
				Util.sendMsg(AlriTraServer.SERVICE_ASK, b, true, new Reply() {
					@Override
					void done(AlriTraResponse r) {
						// Closed first on every path, because every listener callback ends in this
						// one method.
						act.dialogClose();
						// A null r means a transport exception with no body; a non-zero code is a
						// server rejection whose message is shown.
						if (r == null || r.getCode() != 0) {
							SDKToast.Toast(r == null ? NET_FAILD : r.getMessage());
							return;
						}
						// Cleared only on success, so a failed submission keeps the typed text for
						// another try.
						input.setText("");
						SDKToast.Toast("提交成功");
						// Tab 1 is the reply tab named in the class comment.
						tabs.select(1);
					}
				}, null);
			}
		});
	}

	/** One handler for a reply body (r) or a network failure (r == null). */
	static abstract class Reply implements Util.RequestListener {
		abstract void done(AlriTraResponse r);

		@Override
		public void onComplete(String server, String body) {
			// Every completed response is wrapped whatever server it came from; the server
			// argument is not used.
			done(new AlriTraResponse(body));
		}

		@Override
		public void onIOException(IOException e) {
			done(null);
		}

		@Override
		public void onFileNotFoundException(FileNotFoundException e) {
			done(null);
		}

		@Override
		public void onMalformedURLException(MalformedURLException e) {
			done(null);
		}
	}
}
