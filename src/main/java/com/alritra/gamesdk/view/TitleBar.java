/*
 * Frame with the title centered and a fixed-width back button on the left; the back button's
 * listener comes from the hosting AlriTraActivity.
 */
package com.alritra.gamesdk.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alritra.gamesdk.activity.AlriTraActivity;

/** A blue bar with a back button (id ViewUtils.ID_BACK, backListener(title)) and the title. */
public class TitleBar extends FrameLayout {
	public TitleBar(Context c, String title) {
		super(c);
		setBackgroundColor(0xFF028DDD);
		TextView t = new TextView(c);
		t.setText(title);
		t.setTextColor(Color.WHITE);
		t.setTextSize(18);
		addView(t, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		Button back = new Button(c);
		back.setId(ViewUtils.ID_BACK);
		back.setText("返回");
		back.setTextColor(Color.WHITE);
		ResourceFactory.getInstance(c).setRoundView(back, 4, 0xFF0B6FB0);
		// The context must be an AlriTraActivity; the title is passed to backListener to build the
		// listener.
		back.setOnClickListener(((AlriTraActivity) c).backListener(title));
		LayoutParams lp = new LayoutParams(ViewUtils.dipToPx(c, 60), LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// Raw pixel margins, not dp.
		lp.setMargins(4, 4, 4, 4);
		addView(back, lp);
	}
}
