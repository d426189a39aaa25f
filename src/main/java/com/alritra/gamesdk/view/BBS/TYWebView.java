package com.alritra.gamesdk.view.BBS;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

/** Web view used as the container of the BBS tab views. */
public class TYWebView extends WebView {

	public TYWebView(Context ctx) {
		super(ctx);
		setBackgroundColor(Color.TRANSPARENT);
	}

	/** WebView sizes only itself; the tab views it holds are measured here. */
	@Override
	protected void onMeasure(int w, int h) {
		super.onMeasure(w, h);
		measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	}
}
