/*
 * Scrollable list that requests the user's service questions each time it is attached to a window
 * and rebuilds its rows from the reply. The signed request carries the standard session params,
 * and the reply arrives on the UI thread through ServiceView.Reply, where a null response is shown
 * as a network failure.
 */
package com.alritra.gamesdk.view.BBS;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alritra.gamesdk.config.AlriTraServer;
import com.alritra.gamesdk.util.AlriTraResponse;
import com.alritra.gamesdk.util.Util;
import com.alritra.gamesdk.view.ViewUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/** Tab 1: the user's questions with their replies (SERVICE_LIST), loaded when shown. */
public class QuestionListView extends ScrollView {
	LinearLayout list;

	public QuestionListView(Context ctx) {
		super(ctx);
		list = new LinearLayout(ctx);
		list.setOrientation(LinearLayout.VERTICAL);
		int pad = ViewUtils.dipToPx(ctx, 10);
		list.setPadding(pad, pad, pad, pad);
		addView(list);
	}

	@Override
	protected void onAttachedToWindow() {
		// Every attach sends a new request, so reopening the tab refreshes the list.
		super.onAttachedToWindow();
		Bundle b = new Bundle();
		Util.packArgs(b);
		Util.sendMsg(AlriTraServer.SERVICE_LIST, b, true, new ServiceView.Reply() {
			@Override
			void done(AlriTraResponse r) {
				// Cleared first so each reload replaces the rows instead of appending.
				list.removeAllViews();
				if (r == null || r.getCode() != 0) {
					line(r == null ? ServiceView.NET_FAILD : r.getMessage(), Color.RED);
					return;
				}
				JSONArray data = null;
				try {
					// A missing or malformed result leaves data null, which shows the no-questions
					// line.
					data = new JSONObject(r.getResult()).getJSONObject("result").optJSONArray("data");
				} catch (Exception e) {
				}
				if (data == null || data.length() == 0) {
					line("暂无提问", Color.DKGRAY);
					return;
				}
				for (int i = 0; i < data.length(); i++) {
					JSONObject q = data.optJSONObject(i);
					// optString gives "" for a missing reply, which shows the no-reply text.
					String reply = q.optString("reply");
					line("问：" + q.optString("content"), Color.BLACK);
					line("答：" + (reply.length() == 0 ? "暂无回复" : reply), 0xFF028DDD);
				}
			}
		}, null);
	}

	private void line(String s, int color) {
		TextView tv = new TextView(getContext());
		tv.setText(s);
		tv.setTextColor(color);
		tv.setPadding(0, 4, 0, 4);
		list.addView(tv);
	}
}
