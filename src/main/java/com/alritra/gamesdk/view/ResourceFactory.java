/*
 * Shared helper that loads PNG drawables from the app's assets under alritra/ and builds rounded
 * shape backgrounds. One instance is created lazily; every getInstance call replaces its context
 * with the caller's application context, which each method then uses for assets, resources and
 * screen density.
 */
package com.alritra.gamesdk.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/** The SDK's PNGs (assets/alritra/<name>) and shape backgrounds. */
@SuppressWarnings("deprecation")
public class ResourceFactory {
	private static ResourceFactory ins;
	private Context ctx;

	public static ResourceFactory getInstance(Context c) {
		if (ins == null) {
			ins = new ResourceFactory();
		}
		// Keeps the application context rather than the one passed in, so the shared instance does
		// not hold an activity.
		ins.ctx = c.getApplicationContext();
		return ins;
	}

	/** null when the PNG is missing. */
	public Drawable getDrawable(String png) {
		if (png == null) {
			return null;
		}
		try {
			// Opened relative to assets: a png of "x.png" opens assets/alritra/x.png.
			InputStream in = ctx.getAssets().open("alritra/" + png);
			try {
				return new BitmapDrawable(ctx.getResources(), BitmapFactory.decodeStream(in));
			} finally {
				// Closed in finally, so the stream is released even if decoding throws.
				in.close();
			}
		} catch (IOException e) {
			// A missing or unreadable file yields null, and setting a null background removes the
			// view's background.
			return null;
		}
	}

	public void setViewBackground(View v, String png) {
		v.setBackgroundDrawable(getDrawable(png));
	}

	/** mode 0 puts the PNG into an ImageView as its image (so the view's padding applies); otherwise the background. */
	public void setViewBackground(View v, String png, int mode) {
		if (mode == 0 && v instanceof ImageView) {
			((ImageView) v).setImageDrawable(getDrawable(png));
		} else {
			setViewBackground(v, png);
		}
	}

	/** radius in dp. */
	public void setRoundView(View v, int radius, int argb) {
		GradientDrawable g = new GradientDrawable();
		// radius is in dp: at density 2, a radius of 4 becomes 8 px.
		g.setCornerRadius(ViewUtils.dipToPx(ctx, radius));
		g.setColor(argb);
		v.setBackgroundDrawable(g);
	}

	public void setRoundViewBorder(View v, int radiusPx, int argb, int strokePx) {
		GradientDrawable g = new GradientDrawable();
		// Unlike setRoundView, both values are already pixels and only a stroke is set, with no
		// fill color.
		g.setCornerRadius(radiusPx);
		g.setStroke(strokePx, argb);
		v.setBackgroundDrawable(g);
	}

	public void setTextColor(TextView t, int argb) {
		t.setTextColor(argb);
	}

	public void setTextViewIcon(TextView t, String left, String top, String right) {
		// A null name leaves that side without an icon; the bottom side is always empty.
		t.setCompoundDrawablesWithIntrinsicBounds(getDrawable(left), getDrawable(top), getDrawable(right), null);
	}
}
