/*
 * Keeps one lazily created instance that adds a text label at the top left of the current
 * activity's decor view and removes it again. Open and hide both post their work to the UI thread,
 * and open removes the label it holds first, so this instance holds at most one attached label.
 */
package com.alritra.gamesdk.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alritra.gamesdk.api.AlriTra;

/** A small floating cross-promotion label laid over the game's window. */
public class CFloatCrossWnd {
	private static CFloatCrossWnd ins;
	private View view;

	public static CFloatCrossWnd getIns() {
		if (ins == null) {
			ins = new CFloatCrossWnd();
		}
		return ins;
	}

	public void OpenCrossWnd() {
		final Activity act = AlriTra.getAct();
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Removing first keeps repeated opens from stacking labels on the window.
				remove();
				TextView tv = new TextView(act);
				tv.setText("更多游戏");
				tv.setTextColor(Color.WHITE);
				tv.setBackgroundColor(0xB0000000);
				tv.setPadding(12, 8, 12, 8);
				((ViewGroup) act.getWindow().getDecorView()).addView(tv, new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
				view = tv;
			}
		});
	}

	public void HideCrossWnd() {
		AlriTra.getAct().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				remove();
			}
		});
	}

	private void remove() {
		// The parent check covers a label already detached elsewhere, e.g. when the window was
		// rebuilt.
		if (view != null && view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		// Cleared in every case, so a later open starts from nothing.
		view = null;
	}
}
